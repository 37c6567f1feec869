/*
 * Focusable toggle row: a square box drawn by PaintUtils.paintFrame beside a one-line truncating
 * label, with activate() flipping the checked flag. setWidth must run before painting so the
 * label's width leaves room for the box and the gap. paint works out the label's position on every
 * call instead of storing it.
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CheckBoxItem extends Widget implements Activatable {

    public static Image checkmarkIcon = StyleManager.getImage("checkmark.png");

    private TruncatingTextField label;

    private boolean checked;

    public CheckBoxItem(boolean checked, String label){
        this.checked = checked;

        this.label = new TruncatingTextField();
        this.label.setFont(StyleManager.fontSmall);
        this.label.setFitHeight(true);
        this.label.setTextColor(0);
        this.label.setText(label);

        focusable = true;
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
        height += StyleManager.checkBoxTopPadding;
        // Box and label share one row as tall as the taller of the two, and paint centres each
        // inside it; e.g. a box size of 16 with a label line of 12 gives a 16-pixel row.
        height += Math.max(StyleManager.checkBoxSize, label.getLineHeight());
        height += StyleManager.checkBoxBottomPadding;
        return height;
    }

    public void setWidth(int width) {
        super.setWidth(width);
        // The label gets whatever remains after the box and the gap, which is also the x offset
        // paint uses for it.
        label.setWidth(width - (StyleManager.checkBoxSize + StyleManager.checkBoxGap));
    }

    public void update() {
        label.update();
    }

    public void paint(Graphics g) {
        int x = posX, y = posY + StyleManager.checkBoxTopPadding, rowHeight;

        rowHeight = Math.max(StyleManager.checkBoxSize, label.getLineHeight());

        // The box is centred vertically in the row; mode 3 draws outline plus fill (colors[0]
        // outline, colors[1] fill), and the corner style and color set switch on showsSubtitle().
        PaintUtils.paintFrame(g, x, y + (rowHeight - StyleManager.checkBoxSize) / 2, StyleManager.checkBoxSize, StyleManager.checkBoxSize, 3, showsSubtitle() ? 3 : 1,
            showsSubtitle() ? StyleManager.focusColors : StyleManager.buttonColors);

        // The checkmark is centred on the box's midpoint, using the same row height so it lines up
        // with the frame.
        if (checked) g.drawImage(checkmarkIcon, x + StyleManager.checkBoxSize / 2, y + rowHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        label.setLocation(x + StyleManager.checkBoxSize + StyleManager.checkBoxGap, y + (rowHeight - label.getLineHeight()) / 2);
        label.paint(g);
    }
    
}
