/*
 * Shows a title and a long message in a scrollable list without a cursor, under caller-given soft
 * keys.
 */
package unnamed;

import impl.StyleManager;

public final class InfoScreen extends BaseScreen {
    public InfoScreen(String title, String message, SoftKeyBar softkeys) {
        super(softkeys);

        titleBar = new TitleBar(1, title, 0);
        WrappedText label = new WrappedText();
        label.setFont(StyleManager.fontButton);
        label.setTextColor(0);
        label.setFitHeight(true);
        label.setText(message);

        ListView list;
        (list = new ListView(new IconPainter(1))).setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
        list.setCursorEnabled(false);
        list.setScrollStep(StyleManager.fontButton.getHeight());
        list.setItems(new Widget[] { label });
        getContainer().setChildren(new Widget[] { this.titleBar, list });
    }
}
