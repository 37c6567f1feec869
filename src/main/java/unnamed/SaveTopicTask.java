/*
 * Sends a chat topic change and reports the result. run shows a connecting animation and passes
 * this task to setChatTopic as the callback. onOption replaces the animation with a success or
 * error popup whose OK returns to the given screen.
 */
package unnamed;

import impl.LanguageManager;

public final class SaveTopicTask extends Task implements OptionListener {
    private Conversation channel;
    private String topicText;
    private BaseScreen returnTo;

    public SaveTopicTask(Conversation channel, String topic, BaseScreen returnTo) {
        super(false);
        this.channel = channel;
        this.topicText = topic;
        this.returnTo = returnTo;
    }

    public final void run() {
        MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
        AppConfig.getInstance();
        AppConfig.getService().setChatTopic(this.channel, this.topicText, this);
    }

    public final void onOption(LocalizedText option) {
        // A null option or code 15 produces no popup, leaving the current screen in place.
        if (option != null && option.getCode() != 15) {
            SoftKeyBar softKeys = new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new ShowScreenTask(this.returnTo)), null);
            PopupScreen popup;
            if (option.isSuccess()) {
                // On success the conversation is passed to ChatManager.track before the
                // confirmation popup appears.
                ChatManager.getInstance().track(this.channel);
                popup = new PopupScreen(LanguageManager.getText(6, 1), PopupScreen.IMAGE_OK, softKeys);
            } else {
                // Falls back to a fixed message when the service gives no text.
                String text = StringUtil.isNotEmpty(option.getText())
                        ? option.getText() : "SET-TOPIC ERROR";
                popup = new PopupScreen(text, PopupScreen.IMAGE_ERROR, softKeys);
            }
            MainCanvas.getInstance().setScreen(popup);
        }
    }
}
