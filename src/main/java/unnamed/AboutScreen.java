package unnamed;

import impl.LanguageManager;

/** The empty Chats tab: "No active chats", with "New" to start a chat. */
public final class AboutScreen extends MessageScreen {

    public AboutScreen() {
        super(new SoftKeyBar(ChatListScreen.newCommand, null), new TitleBar(2, LanguageManager.getText(1, LanguageManager.CHATS_TITLE), 1), LanguageManager.getText(6, 11));
    }

    public boolean handleKey(int keyCode) {
        if (keyCode == 2) {
            Task.schedule(new ScreenChangeAction(2));
            return true;
        }
        return super.handleKey(keyCode);
    }
}
