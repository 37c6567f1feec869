package unnamed;

import impl.StyleManager;

public final class InfoScreen extends BaseScreen {
    public InfoScreen(String title, String message, SoftKeyBar softkeys) {
        super(softkeys);

        commandBar = new TitleBar(1, title, 0);
        WrappedText label = new WrappedText();
        label.setFont(StyleManager.fontButton);
        label.setTextColor(0);
        label.setFitHeight(true);
        label.setText(message);

        ListView list;
        (list = new ListView(new IconPainter(1))).setBounds(0, this.commandBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.commandBar.getHeight());
        list.clearDirty(false);
        list.setRowHeight(StyleManager.fontButton.getHeight());
        list.setItems(new Widget[] { label });
        getContainer().setChildren(new Widget[] { this.commandBar, list });
    }
}
