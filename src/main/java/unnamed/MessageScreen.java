package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Image;

/**
 * Informational screen with an image, text and OK action.
 */
public class MessageScreen extends BaseScreen {

    /**
     * The image and the OK command are created once when the class loads and are shared by every
     * instance.
     */
    private static Image messageImage = StyleManager.getImage("Message_50alph.png");
    private static MenuCommand okCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new BackAction());

    public MessageScreen() {
        this(new SoftKeyBar(okCommand, null), new TitleBar(1, LanguageManager.getText(1, LanguageManager.ADD_PEOPLE_TITLE), 0), LanguageManager.getText(6, 12));
    }

    MessageScreen(SoftKeyBar softKeys, TitleBar titleBar, String message) {
        this.softKeys = softKeys;
        this.titleBar = titleBar;
        // Non-animated, so the image is drawn whole; its height is the image height plus the logo
        // margins.
        ImagePanel imagePanel = new ImagePanel(messageImage, false);
        imagePanel.setSizeToFrame(true);
        imagePanel.setMargins(0, StyleManager.logoMargin, 0, StyleManager.logoMargin);
        WrappedText label = new WrappedText();
        label.setFont(StyleManager.fontMenu);
        label.setTextColor(0);
        label.setAlignment(1, 0);
        label.setFitHeight(true);
        label.setText(message);
        ListView listView = new ListView(new IconPainter(1));
        listView.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());
        // No cursor, so the screen only scrolls, one button-font line per step.
        listView.setCursorEnabled(false);
        listView.setScrollStep(StyleManager.fontButton.getHeight());
        listView.setItems(new Widget[]{imagePanel, label});
        getContainer().setChildren(new Widget[]{titleBar, listView});
    }
}
