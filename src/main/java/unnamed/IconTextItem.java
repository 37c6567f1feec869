package unnamed;

import impl.Theme;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IconTextItem extends Widget implements Activatable {

    private Task task;
    private Image icon;
    private TruncatingTextField titleLabel, subtitleLabel;
    private boolean hasSubtitle;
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
        titleLabel.setFont(Theme.fontStatus);
        titleLabel.setAlignment(0);
        titleLabel.setWrap(true);

        if (subtitle != null) {
            subtitleLabel = new TruncatingTextField();
            subtitleLabel.setText(subtitle);
            subtitleLabel.setFont(Theme.fontHint);
            subtitleLabel.setAlignment(0);
            subtitleLabel.setWrap(true);
            hasSubtitle = true;
        }

        dirty = true;
    }

    public int getHeight() {
        int height = 0;
        height += Theme.cursorHeight;
        height += Math.max(titleLabel.getLineHeight(), icon.getHeight() + (isSubtitleVisible() ? 0 + subtitleLabel.getLineHeight() : 0));
        height += Theme.selectionHeight;
        return height;
    }
    
    private boolean isSubtitleVisible() {
        if (hasSubtitle && (isVisible() || state == 0)) return true;
        return false;
    }

    public void setWidth(int width) {
        super.setWidth(width);
        titleLabel.setWidth(width - (Theme.softKeyHeight + icon.getWidth() + Theme.softKeyPadding + Theme.cursorWidth));
        if (isSubtitleVisible()) subtitleLabel.setWidth(width - (Theme.softKeyHeight + icon.getWidth() + Theme.softKeyPadding  + Theme.cursorWidth));
    }

    public void update() {
        titleLabel.update();
        if (isSubtitleVisible()) subtitleLabel.update();
    }

    public void paint(Graphics g) {
        int x = posX, y = posY, textX;
        textX = x + Theme.softKeyHeight + icon.getWidth() + Theme.softKeyPadding;

        int rowHeight;
        if (isVisible()) {
            PaintUtils.paintFrame(g, x, y, width, getHeight(), 5, 1, Theme.colorsSecondary);
        }
        rowHeight = Math.max(titleLabel.getLineHeight(), icon.getHeight());

        // draw the icon
        g.drawImage(icon, x + Theme.softKeyHeight, y + Theme.cursorHeight + rowHeight/2, Graphics.VCENTER | Graphics.LEFT);
        
        // draw the title
        titleLabel.setPosition(textX, y + Theme.cursorHeight + (rowHeight - titleLabel.getLineHeight()) / 2);
        titleLabel.paint(g);

        // draw the subtitle (if any)
        if (isSubtitleVisible()) {
            subtitleLabel.setPosition(textX, y + Theme.cursorHeight + rowHeight);
            subtitleLabel.paint(g);
        }
    }

    public boolean activate() {
        return Task.schedule(task);
    }
}
