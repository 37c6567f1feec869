package unnamed;

import impl.LanguageManager;

/**
 * Sends a named request and either opens the returned conversation
 * or shows an error popup.
 */
public final class LoginTask extends Task implements ChatRoomListener {

    private String userNames;

    public LoginTask(String userNames) {
        super(false);
        this.userNames = userNames;
    }

    public final void run() {
        MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
        // Creates the config first so the engine owner is bound before the service is used.
        AppConfig.getInstance();
        AppConfig.getService().createChat(this.userNames, this);
    }

    public final void onChatCreated(ItemHolder result) {
        // A result code of 15 is ignored entirely, with no screen change.
        if (result.getCode() != 15) {
            if (result.isSuccess()) {
                Conversation conversation = result.getConversation();
                // The conversation is registered and the chats reloaded before the screen action
                // is scheduled.
                ChatManager.getInstance().handleChange(5, conversation, true);
                ChatManager.getInstance().loadAll();
                Task.schedule(new ScreenAction(5, conversation));
            } else {
                // A null or empty result text falls back to the generic text (6, 5).
                PopupScreen popupScreen = new PopupScreen((result.getText() == null || result.getText().length() <= 0) ? LanguageManager.getText(6, 5) : result.getText(), PopupScreen.IMAGE_ERROR, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new DismissAction()), null));
                MainCanvas.getInstance().setScreen(popupScreen);
            }
        }
    }
}
