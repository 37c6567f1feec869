package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Image;

/** The empty Chats tab: "No active chats", with "New" to start a chat. */
public final class AboutScreen extends BaseScreen {

    private static Image messageImage = StyleManager.getImage("Message_50alph.png");

    public AboutScreen() {
        this.screen = new SoftKeyBar(ChatListScreen.newCommand, null);
        this.commandBar = new TitleBar(2, LanguageManager.getText(1, LanguageManager.msgKey59), 1);
        ImagePanel imagePanel = new ImagePanel(messageImage, false);
        imagePanel.setVisible2(true);
        imagePanel.setMargins(0, StyleManager.colorCount, 0, StyleManager.colorCount);
        WrappedText wrappedText = new WrappedText();
        LabelItem label = wrappedText;
        wrappedText.setFont(StyleManager.fontMenu);
        label.setPaddingTop(0);
        label.setPadding(1, 0);
        label.setFocusable(true);
        label.setText(LanguageManager.getText(6, 11));
        ListView listView = new ListView(new IconPainter(1));
        listView.setBounds(0, commandBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - commandBar.getHeight());
        listView.clearDirty(false);
        listView.setRowHeight(StyleManager.fontButton.getHeight());
        listView.setItems(new Widget[]{imagePanel, label});
        getContainer().setChildren(new Widget[]{commandBar, listView});
    }

    public boolean handleKey(int keyCode) {
        if (keyCode == 2) {
            Task.schedule(new ScreenChangeAction(2));
            return true;
        }
        return super.handleKey(keyCode);
    }
}
