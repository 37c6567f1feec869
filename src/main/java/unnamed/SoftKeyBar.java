/*
 * Bottom bar holding two soft-key commands. It paints a two-line top edge, a gradient background,
 * an optional divider and the command labels, and turns soft-key presses into actions. The two
 * label fields are static, created by the first bar built and shared by every instance. Select and
 * cancel get built-in handling instead of execute().
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class SoftKeyBar extends Widget {

    private static int softKeyPadding = 4;

    private static int barWidth = impl.StyleManager.screenWidth;
    /**
     * One header-font line plus lineSpacing above and below; barY then places the bar flush with
     * the screen bottom.
     */
    public static int barHeight = impl.StyleManager.lineSpacing + impl.StyleManager.fontHeader.getHeight() + impl.StyleManager.lineSpacing;
    public static int barY = impl.StyleManager.screenHeight - barHeight;

    private static TruncatingTextField leftLabel, rightLabel;
    public MenuCommand leftCommand, rightCommand;

    /**
     * Built at class load after the label fields, so it is the bar that creates the shared labels.
     */
    public static SoftKeyBar defaultBar = new SoftKeyBar(null, null);

    public SoftKeyBar(MenuCommand left, MenuCommand right)
    {
        this.rightCommand = right;
        this.leftCommand = left;

        if (leftLabel == null) {
            leftLabel = createLabel();
            leftLabel.setLocation(0, barY);
            if (impl.StyleManager.hasTouch) leftLabel.setAlignment(0, 1);
            else leftLabel.setAlignment(1, 1);
        }
        if (rightLabel == null) {
            rightLabel = createLabel();
            // Each label is half the bar width minus one, and the right one starts one pixel past
            // the middle; e.g. width 240 gives 0–118 and 121–239, leaving 119–120 for the divider.
            rightLabel.setLocation(barWidth / 2 + 1, barY);
            if (impl.StyleManager.hasTouch) rightLabel.setAlignment(2, 1);
            else rightLabel.setAlignment(1, 1);
        }
    }

    private static TruncatingTextField createLabel(){
        TruncatingTextField label = new TruncatingTextField();
        label.setFont(impl.StyleManager.fontHeader);
        label.setTextColor(0);
        label.setSize(barWidth / 2 - 1, barHeight);
        label.setMargins(softKeyPadding,0 ,softKeyPadding,0);
        return label;
    }

    /**
     * Side 0 is the left key and 1 the right; returns true only when that side has a command, so
     * unhandled presses fall through to the caller.
     */
    public boolean handleSoftKey(int side) {
        if (side == 0) {
            if (leftCommand != null) {
                // Select activates the current scene's root selector, if it has one, rather than
                // executing the command.
                if (leftCommand == MenuCommand.selectCommand) {
                    IndexSelector item;
                    MainCanvas canvas = MainCanvas.getInstance();
                    if ((item = canvas.current.getRoot()) != null){
                        item.activateCurrent();
                    }
                }
                else {
                    leftCommand.execute();
                }
                return true;
            }
        } else if (side == 1) {
            if (rightCommand != null) {
                // Cancel calls showTop on the canvas instead of executing the command.
                if (rightCommand == MenuCommand.cancelCommand) MainCanvas.getInstance().showTop();
                else rightCommand.execute();
                return true;
            }
        }
        return false;
    }

    public void paint(Graphics g) {

        g.setColor(StyleManager.colorsPrimary[0]);
        // Two one-pixel lines in the first two primary colors form the top edge, so the gradient
        // frame starts two pixels lower and is two pixels shorter.
        g.fillRect(0, barY, barWidth, 1);
        g.setColor(StyleManager.colorsPrimary[1]);
        g.fillRect(0, barY + 1, barWidth, 1);

        // background
        PaintUtils.paintFrame(g, 0, barY + 2, barWidth, barHeight - 2, 4, 0, impl.StyleManager.gradientStartColors);

        // vertical divider
        if (!StyleManager.hasTouch) {
            // Without touch, a white two-pixel divider fills the gap between the two labels.
            g.setColor(0xffffff);
            g.fillRect(barWidth / 2 - 1, barY, 2, barHeight);
        }

        if (leftCommand != null) {
            // The labels are shared by all bars, so each paint resets their text from this bar's
            // own commands.
            leftLabel.setText(leftCommand.getLabel());
            leftLabel.update();
            leftLabel.paint(g);
        }

        if (rightCommand != null) {
            rightLabel.setText(rightCommand.getLabel());
            rightLabel.update();
            rightLabel.paint(g);
        }
    }
}
