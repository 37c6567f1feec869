package unnamed;

/**
 * Abstract base for index-selecting widgets: it holds shared layout fields, a pressed flag and a
 * state set through setState, leaving enablement, activation and key handling to subclasses.
 */
public abstract class SelectableItem extends Widget implements IndexSelector {

    protected int padding, top, left, width2, height2;
    protected boolean pressed;

    protected int state;

    public abstract boolean isItemEnabled(int index);
    public final void setState(int i){ state = i; }
    public abstract boolean activateCurrent();
    public abstract boolean handleKey(int index);
    public abstract boolean handleKeyRepeat(int index);

}
