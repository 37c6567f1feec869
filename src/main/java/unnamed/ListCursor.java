/*
 * Keyboard navigation for a list: in focusable mode up and down move the item index, optionally
 * wrapping, and scroll just enough to show the new item; otherwise they scroll by a fixed step.
 * Subclasses supply index setting, skipping to focusable items and item sizes, while scroll state
 * comes from the base.
 */
package unnamed;

public abstract class ListCursor extends ListBase {
    protected boolean wrap;
    protected int index;

    public abstract void setItemIndex(int itemIndex);

    public abstract int nextFocusable(int index);

    public abstract int previousFocusable(int index);

    public abstract int getItemSize(int index);

    public final boolean moveDown() {
        if (empty) return false;

        int next = 0;
        if (this.focusable) {
            if (this.wrap)
                next = ((index + 1) % this.itemCount + this.itemCount) % this.itemCount;
            else
                next = Math.min(index + 1, this.itemCount - 1);
            return scrollTo(nextFocusable(next));
        }

        return scrollToPosition(scrollPos + step);
    }

    public final boolean moveUp() {
        if (empty) return false;

        if (this.focusable) {
            int previous = 0;
            if (wrap)
                previous = ((index - 1) % itemCount + itemCount) % itemCount;
            else
                previous = Math.max(index - 1, 0);
            return scrollTo(previousFocusable(previous));
        }

        return scrollToPosition(scrollPos - step);
    }

    /**
     * Returns false when the index ends negative or newIndex equals the old index; moving down
     * scrolls so the item's bottom is visible, moving up so its top is.
     */
    public final boolean scrollTo(int newIndex) {
        int oldIndex = index;
        setItemIndex(newIndex);
        if (index >= 0 && newIndex > oldIndex) {
            int itemBottom;
            if ((itemBottom = itemOffset(index) + getItemSize(index)) > scrollPos + innerHeight) {
                // E.g. an item at offset 100 of size 20 in a 90-tall view scrolled to 0 scrolls to
                // 30.
                return scrollToPosition(itemBottom - innerHeight);
            }
            return true;
        } else if (index >= 0 && newIndex < oldIndex) {
            int itemTop;
            if ((itemTop = itemOffset(index)) < scrollPos)
                return scrollToPosition(itemTop);
            
            return true;
        } else
            return false;
    }
}
