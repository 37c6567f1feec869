/*
 * Focusable list row with an icon, a title and an optional subtitle; activating it schedules its
 * Task. Whether the subtitle shows is decided afresh by isSubtitleVisible, and getHeight,
 * setWidth, update and paint all consult it. Title and subtitle share one text column that starts
 * to the right of the icon.
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IconTextItem extends Widget implements Activatable {

    private Task task;
    private Image icon;
    private TruncatingTextField titleLabel, subtitleLabel;
    private boolean hasSubtitle;
    /**
     * Set to 0 in the constructor and not reassigned in this class, so with a subtitle present it
     * keeps the subtitle visible.
     */
    private int state;

    public IconTextItem(Task task, Image icon, String title, String subtitle){
        this(task, icon, title, subtitle, 0);
    }

    private IconTextItem(Task task, Image icon, String title, String subtitle, int mode) {
        
        this.task = task;
        this.icon = icon;
        this.state = 0;

        titleLabel = new TruncatingTextField();
        titleLabel.setText(title);
        titleLabel.setFont(StyleManager.fontStatus);
        titleLabel.setTextColor(0);
        titleLabel.setFitHeight(true);

        // With a null subtitle, subtitleLabel stays null and hasSubtitle false, and every later
        // use of subtitleLabel is guarded by isSubtitleVisible.
        if (subtitle != null) {
            subtitleLabel = new TruncatingTextField();
            subtitleLabel.setText(subtitle);
            subtitleLabel.setFont(StyleManager.fontHint);
            subtitleLabel.setTextColor(0);
            subtitleLabel.setFitHeight(true);
            hasSubtitle = true;
        }

        focusable = true;
    }

    public int getHeight() {
        int height = 0;
        height += StyleManager.itemTopPadding;
        // The first row is the taller of title line and icon; a visible subtitle adds one line
        // below it. E.g. padding 4 and 4, icon 24, title 14, subtitle 12 gives 4+24+12+4 = 44.
        height += Math.max(titleLabel.getLineHeight(), icon.getHeight()) + (isSubtitleVisible() ? 0 + subtitleLabel.getLineHeight() : 0);
        height += StyleManager.itemBottomPadding;
        return height;
    }
    
    private boolean isSubtitleVisible() {
        if (hasSubtitle && (showsSubtitle() || state == 0)) return true;
        return false;
    }

    public void setWidth(int width) {
        super.setWidth(width);
        // Text width is the full width minus left padding, icon, gap and right padding, matching
        // the textX offset used in paint.
        titleLabel.setWidth(width - (StyleManager.itemLeftPadding + icon.getWidth() + StyleManager.itemIconGap + StyleManager.itemRightPadding));
        if (isSubtitleVisible()) subtitleLabel.setWidth(width - (StyleManager.itemLeftPadding + icon.getWidth() + StyleManager.itemIconGap  + StyleManager.itemRightPadding));
    }

    public void update() {
        titleLabel.update();
        if (isSubtitleVisible()) subtitleLabel.update();
    }

    public void paint(Graphics g) {
        int x = posX, y = posY, textX;
        textX = x + StyleManager.itemLeftPadding + icon.getWidth() + StyleManager.itemIconGap;

        int rowHeight;
        if (showsSubtitle()) {
            // When showsSubtitle() holds, a mode 5 frame (outline plus vertical gradient) covering
            // the whole item is drawn first, so icon and text are painted over it.
            PaintUtils.paintFrame(g, x, y, width, getHeight(), 5, 1, StyleManager.colorsSecondary);
        }
        rowHeight = Math.max(titleLabel.getLineHeight(), icon.getHeight());

        // draw the icon
        g.drawImage(icon, x + StyleManager.itemLeftPadding, y + StyleManager.itemTopPadding + rowHeight/2, Graphics.VCENTER | Graphics.LEFT);
        
        // draw the title
        titleLabel.setLocation(textX, y + StyleManager.itemTopPadding + (rowHeight - titleLabel.getLineHeight()) / 2);
        titleLabel.paint(g);

        // draw the subtitle (if any)
        if (isSubtitleVisible()) {
            // The subtitle sits directly under the first row, in the same text column as the
            // title.
            subtitleLabel.setLocation(textX, y + StyleManager.itemTopPadding + rowHeight);
            subtitleLabel.paint(g);
        }
    }

    public boolean activate() {
        // Activation reports whatever Task.schedule returns.
        return Task.schedule(task);
    }
}
