package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Header bar at the top of a screen: style 1 plain title, 2 tab header with tab arrows, 3 chat header. */
public final class TitleBar extends Widget {
    private static boolean topBarVisible;
    private static boolean missedChatsVisible;

    private int style;
    private String title;
    private int flags;
    private Image icon;
    private Image statusIcon;

    /** flags (style 2): bit 0 a tab to the left, bit 1 a tab to the right. */
    public TitleBar(int style, String title, int flags) {
        this.style = style;
        this.title = title;
        this.flags = flags;
        layout();
    }

    public final void layout() {
        setBounds(0, 0, StyleManager.screenWidth, StyleManager.lineSpacing + StyleManager.fontCaption.getHeight() + StyleManager.lineSpacing);
    }

    /** Nothing transient to reset: the bar is drawn from its fields. */
    public final void reset() {
    }

    /** The indicators and tab arrows are read at paint time. */
    public final void refresh() {
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setIcon(Image icon) {
        this.icon = icon;
    }

    public final void setStatusIcon(Image icon) {
        this.statusIcon = icon;
    }

    public static void setTopBarVisible(boolean state) {
        topBarVisible = state;
    }

    public static void setMissedChatsVisible(boolean state) {
        missedChatsVisible = state;
    }

    public final void paint(Graphics g) {
        PaintUtils.paintFrame(g, posX, posY, width, height, 4, 0, StyleManager.gradientEndColors);
        g.setColor(StyleManager.frameColors[0]);
        g.fillRect(posX, posY + height - 1, width, 1);

        int mid = posY + height / 2;
        int left = posX + StyleManager.paddingX;
        int right = posX + width - StyleManager.paddingX;
        int arrow = StyleManager.fontCaption.getHeight() / 4;

        if (style == 2) {
            g.setColor(StyleManager.frameColors[1]);
            if ((flags & 1) != 0) g.fillTriangle(left, mid, left + arrow, mid - arrow, left + arrow, mid + arrow);
            if ((flags & 2) != 0) g.fillTriangle(right, mid, right - arrow, mid - arrow, right - arrow, mid + arrow);
        } else if (style == 3) {
            if (icon != null) {
                g.drawImage(icon, left, mid, Graphics.LEFT | Graphics.VCENTER);
                left += icon.getWidth() + StyleManager.paddingX;
            }
            if (statusIcon != null) {
                g.drawImage(statusIcon, right, mid, Graphics.RIGHT | Graphics.VCENTER);
                right -= statusIcon.getWidth() + StyleManager.paddingX;
            }
        }

        if (missedChatsVisible && style != 3) {
            Image unread = StyleManager.getImage("icon_MessageMissed.png");
            if (unread != null) g.drawImage(unread, right, mid, Graphics.RIGHT | Graphics.VCENTER);
        }
        if (topBarVisible) {
            g.setColor(StyleManager.frameColors[1]);
            g.fillRect(posX, posY, width, 1);
        }

        if (title != null) {
            g.setFont(StyleManager.fontCaption);
            g.setColor(0);
            saveClip(g);
            g.clipRect(left, posY, right - left, height);
            int x = style == 3 ? left : posX + width / 2;
            g.drawString(title, x, mid - StyleManager.fontCaption.getHeight() / 2, (style == 3 ? Graphics.LEFT : Graphics.HCENTER) | Graphics.TOP);
            restoreClip(g);
        }
    }
}
