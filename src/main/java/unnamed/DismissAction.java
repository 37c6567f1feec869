/*
 * A task whose run switches the shared MainCanvas instance back to its main view.
 */
package unnamed;

public final class DismissAction extends Task {
    public DismissAction() {
        super(false);
    }

    public final void run() {
        MainCanvas.getInstance().showMain();
    }
}
