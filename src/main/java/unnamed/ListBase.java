package unnamed;

/** Scrollable list base: scroll state of a list and the key bridge of IndexSelector. */
public abstract class ListBase extends Widget implements IndexSelector {
    protected int itemCount;
    protected boolean empty;
    protected int contentHeight;
    protected boolean scrolling;
    protected int scrollPos;
    protected int scrollTarget;
    protected int firstIndex, lastIndex;
    /** Y-offset of the first visible item. */
    protected int itemOffset;
    /** Pixel scroll step when the list has no cursor. */
    protected int step;

    /** Pixel offset of item i. */
    public abstract int itemOffset(int i);

    /** Clamps and scrolls to y, recomputes the visible range; true if the position changed. */
    public abstract boolean scrollToPosition(int y);

    /** Turns the cursor on or off (off: the list scrolls by pixels). */
    public final void setCursorEnabled(boolean cursor) {
        focusable = cursor;
    }

    public final void setScrollStep(int h) {
        step = h;
    }
}
