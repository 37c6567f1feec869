package unnamed;

import impl.Theme;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CheckBoxItem extends Widget implements Activatable {

    public static Image checkmarkIcon = Theme.getImage("checkmark.png");

    private TruncatingTextField label;

    private boolean checked;

    public CheckBoxItem(boolean checked, String label){
        this.checked = false;

        this.label = new TruncatingTextField();
        this.label.setFont(Theme.fontMedium);
        this.label.setWrap(true);
        this.label.setAlignment(0);
        this.label.setText(label);

        dirty = true;
    }

    public boolean isChecked(){ return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public boolean activate(){
        checked = !checked;
        return true;
    }

    public int getHeight() {
        // top margin, the taller of box and label, bottom margin
        int height = 0;
        height += Theme.contactRowHeight;
        height += Math.max(Theme.avatarSize, label.getLineHeight());
        height += Theme.contactIconSize;
        return height;
    }

    public void setWidth(int width) {
        super.setWidth(width);
        label.setWidth(width - (Theme.avatarSize + Theme.avatarPadding));
    }

    public void update() {
        label.update();
    }

    public void paint(Graphics g) {
        int x = posX, y = posY + Theme.contactRowHeight, rowHeight;

        rowHeight = Math.max(Theme.avatarSize, label.getLineHeight());

        PaintUtils.paintFrame(g, x, y + (rowHeight - Theme.avatarSize) / 2, Theme.avatarSize, Theme.avatarSize, 3, isVisible() ? 3 : 1,
            isVisible() ? Theme.focusColors : Theme.buttonColors);

        if (checked) g.drawImage(checkmarkIcon, x + Theme.avatarSize / 2, y + rowHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        label.setPosition(x + Theme.avatarSize + Theme.avatarPadding, y + (rowHeight - label.getLineHeight()) / 2);
        label.paint(g);
    }
    
}
