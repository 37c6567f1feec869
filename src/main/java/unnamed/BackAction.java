package unnamed;

/** Task that goes back to the previously shown screen. */
public final class BackAction extends Task {

    public BackAction() {
        super(false);
    }

    public final void run() {
        MainCanvas.getInstance().restorePrevious();
    }
}
