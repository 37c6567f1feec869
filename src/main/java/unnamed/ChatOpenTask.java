package unnamed;

import impl.LanguageManager;

/**
 * Asks for confirmation first; when run again it hands the conversation
 * to the chat manager and optionally shows the supplied screen.
 */
public final class ChatOpenTask extends Task {

    private Conversation conversation;
    private BaseScreen returnScreen;
    private boolean firstRun;

    /**
     * The third argument is ignored.
     */
    public ChatOpenTask(Conversation conversation, BaseScreen returnScreen, boolean unused) {
        super(false);
        this.conversation = conversation;
        this.returnScreen = returnScreen;
        firstRun = true;
    }

    public final void run() {
        if (firstRun) {
            firstRun = false;
            // This task itself is the YES action, so confirming runs it a second time, and that
            // run takes the else branch.
            MainCanvas.getInstance().setScreen(new PopupScreen(LanguageManager.getText(6, 3), PopupScreen.IMAGE_LEAVE, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.YES), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.NO), new DismissAction()))));
        } else {
            ChatManager.getInstance().closeConversation(this.conversation);
            // With a null returnScreen the conversation is closed without switching screens.
            if (returnScreen != null) {
                Task.schedule(new ShowScreenTask(returnScreen));
            }
        }
    }
}
