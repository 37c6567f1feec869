/*
 * Asks the service to invite members to a chat and then shows the next screen. The chat is
 * registered with ChatManager only after a successful reply.
 */
package unnamed;

/**
 * Invites the given members to a conversation and then shows
 * the next screen, if there is one.
 */
public final class SubmitAction extends Task implements OptionListener {
    
    private Conversation chat;
    private String members;
    private BaseScreen nextScreen;
    
    public SubmitAction(Conversation chat, String members, BaseScreen nextScreen) {
        super(false);
        this.chat = chat;
        this.members = members;
        this.nextScreen = nextScreen;
    }
    
    public final void run() {
        AppConfig.getInstance();
        // The screen change below is scheduled right away, without waiting for onOption.
        AppConfig.getService().inviteToChat(this.chat, this.members, this);
        if (this.nextScreen != null) {
            Task.schedule(new ShowScreenTask(this.nextScreen));
        }
    }
    
    public final void onOption(LocalizedText result) {
        // A null result, code 15 or a failed result leaves the chat untracked.
        if (result != null && result.getCode() != 15 && result.isSuccess()) {
            ChatManager.getInstance().track(this.chat);
        }
    }
}
