package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Passive image display widget.
 *
 * It can draw a solid-color backing, centers the image and optionally
 * animates a vertically stacked sprite strip.
 */
public final class ImagePanel extends Widget {

    private Image image;
    private boolean sizeToFrame;
    private boolean animated;
    private int frameCount;
    private int currentFrame;
    private int fillColor;
    private boolean hasFill;

    /**
     * Adds a solid background fill behind the image using the given color.
     */
    public ImagePanel(Image image, boolean unused, int fillColor) {
        // The boolean argument is ignored, and this panel is never animated.
        this(image, false);
        this.fillColor = fillColor;
        hasFill = true;
    }

    /**
     * When animation is enabled the image is interpreted as a vertical strip
     * of square frames.
     */
    public ImagePanel(Image image, boolean animated) {
        this.image = image;
        this.animated = animated;
        if (animated) {
            // Integer division: a 16x64 strip gives 4 frames, and any partial frame left over is
            // dropped. The strip must be at least as tall as it is wide.
            frameCount = image.getHeight() / image.getWidth();
        } else {
            frameCount = 1;
        }
    }

    /**
     * Makes the panel size its height to the current frame.
     */
    public final void setSizeToFrame(boolean unused) {
        // The argument is ignored; once called, the panel always sizes to its frame.
        sizeToFrame = true;
    }

    /**
     * Marked panels size to the frame height plus margins; others
     * use the bounds assigned by the parent layout.
     */
    public final int getHeight() {
        if (sizeToFrame) {
            // For a 16x64 strip with 4 frames this is marginTop + 16 + marginBottom.
            return marginTop + image.getHeight() / frameCount + marginBottom;
        }
        return height;
    }

    /**
     * Draws the optional fill rectangle, then centers the current frame.
     *
     * Animated strips are clipped tightly around the active frame, advance
     * to the next frame and start the canvas timer.
     */
    public final void paint(Graphics g) {
        if (hasFill) {
            g.setColor(fillColor);
            g.fillRect(posX, posY, getWidth(), getHeight());
        }

        if (image != null) {
            saveClip(g);
            // Clips to the panel so a frame larger than the panel cannot paint outside it.
            g.clipRect(posX, posY, getWidth(), getHeight());
            int frameWidth = image.getWidth();
            int frameHeight = image.getHeight() / frameCount;
            int dstX = posX + (getWidth() - frameWidth) / 2;
            int dstY = posY + (getHeight() - frameHeight) / 2;

            if (animated) {
                // The second clip narrows drawing to one frame. Shifting the strip up by
                // currentFrame * frameHeight brings that frame into the window, e.g. frame 2 of
                // height 16 is drawn at dstY - 32.
                g.clipRect(dstX, dstY, frameWidth, frameHeight);
                g.drawImage(image, dstX, dstY - currentFrame * frameHeight, Graphics.TOP | Graphics.LEFT);
                // Each paint advances the frame, wrapping from the last back to 0.
                currentFrame = (currentFrame + 1) % frameCount;
                MainCanvas.getInstance().startTimer();
            } else {
                g.drawImage(image, dstX, dstY, Graphics.TOP | Graphics.LEFT);
            }
            // Restores the clip saved above so later painting is not limited to this panel.
            restoreClip(g);
        }
    }
}
