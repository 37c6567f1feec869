package unnamed;

/**
 * Sends a delete request for a conversation and then shows
 * the next screen, if there is one.
 */
public final class SubmitAction extends Task implements OptionListener {
    
    private Conversation request;
    private String title;
    private BaseScreen nextScreen;
    
    public SubmitAction(Conversation request, String title, BaseScreen nextScreen) {
        super(false);
        this.request = request;
        this.title = title;
        this.nextScreen = nextScreen;
    }
    
    public final void run() {
        AppConfig.getInstance();
        AppConfig.getService().deleteEntry(this.request, this.title, this);
        if (this.nextScreen != null) {
            Task.schedule(new ShowScreenTask(this.nextScreen));
        }
    }
    
    public final void onOption(LocalizedText result) {
        if (result != null && result.getCode() != 15 && result.isFlagSet()) {
            ChatManager.getInstance().track(this.request);
        }
    }
}
