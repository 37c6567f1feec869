package unnamed;

import impl.Theme;

import javax.microedition.lcdui.Graphics;

public final class SoftKeyBar extends Widget {

    private static int softKeyPadding = 4;

    private static int barWidth = impl.Theme.screenWidth;
    public static int barHeight = impl.Theme.lineSpacing + impl.Theme.fontHeader.getHeight() + impl.Theme.lineSpacing;
    public static int barY = impl.Theme.screenHeight - barHeight;

    private static TruncatingTextField leftLabel, rightLabel;
    public MenuCommand leftCommand, rightCommand;

    public static SoftKeyBar defaultBar = new SoftKeyBar(null, null);

    public SoftKeyBar(MenuCommand left, MenuCommand right)
    {
        this.rightCommand = right;
        this.leftCommand = left;

        if (leftLabel == null) {
            leftLabel = createLabel();
            leftLabel.setPosition(0, barY);
            if (impl.Theme.hasTouch) leftLabel.setOffset(0, 1);
            else leftLabel.setOffset(1, 1);
        }
        if (rightLabel == null) {
            rightLabel = createLabel();
            rightLabel.setPosition(barWidth / 2 + 1, barY);
            if (impl.Theme.hasTouch) rightLabel.setOffset(2, 1);
            else rightLabel.setOffset(1, 1);
        }
    }

    private static TruncatingTextField createLabel(){
        TruncatingTextField label = new TruncatingTextField();
        label.setFont(impl.Theme.fontHeader);
        label.setAlignment(0);
        label.setSize(barWidth / 2 - 1, barHeight);
        label.setPadding(softKeyPadding,0 ,softKeyPadding,0);
        return label;
    }

    public boolean handleSoftKey(int side) {
        if (side == 0) {
            if (leftCommand != null) {
                if (leftCommand == MenuCommand.primaryCommand) {
                    IndexSelector item;
                    MainCanvas canvas = MainCanvas.getInstance();
                    if ((item = canvas.current.getRoot()) != null){
                        item.isActive();
                    }
                }
                else {
                    leftCommand.execute();
                }
                return true;
            }
        } else if (side == 1) {
            if (rightCommand != null) {
                if (rightCommand == MenuCommand.secondaryCommand) MainCanvas.getInstance().showTop();
                else rightCommand.execute();
                return true;
            }
        }
        return false;
    }

    public void paint(Graphics g) {

        g.setColor(Theme.colorsPrimary[0]);
        g.fillRect(0, barY, barWidth, 1);
        g.setColor(Theme.colorsPrimary[1]);
        g.fillRect(0, barY + 1, barWidth, 1);

        // background
        PaintUtils.paintFrame(g, 0, barY + 2, barWidth, barHeight - 2, 4, 0, impl.Theme.gradientPalettes);

        // vertical divider
        if (!Theme.hasTouch) {
            g.setColor(0xffffff);
            g.fillRect(barWidth / 2 - 1, barY, 2, barHeight);
        }

        if (leftCommand != null) {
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
