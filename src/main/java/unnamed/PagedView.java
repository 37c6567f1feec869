package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A paged view is a generic model/view widget for a finite set of items.
 * <p>
 * This class provides all of the core paging and cursor logic, without
 * making any presumptions about how individual items are layed out,
 * or how they are drawn.
 * <p>
 * Derived classes can freely customize these functions, while reusing
 * the view state management.
 */
public abstract class PagedView extends ListCursor {
    
    protected BarRenderer scrollBarRenderer;
    protected ListModel model;
    protected boolean showIcons;
    protected boolean showCheckBoxes;
    protected boolean showSubtitles;
    protected boolean subtitleOnCursorOnly;
    
    /**
     * Constructs a new paged view using the provided model.
     * The view is set up in a 'reset' state, which must be
     * followed by a 'load' before it can be used.
     * 
     * @param model the model used to manage the view
     */
    public PagedView(ListModel model) {
        this.model = model;
        // The view starts empty with no selection. load() must run before activateCurrent() can do
        // anything.
        reset();
    }
    
    /** Marks the view as empty, with no selected index. */
    public final void reset() {
        this.empty = true;
        this.index = -1;
    }
    
    /**
     * Reloads the view by fetching a new item count from the model,
     * and unconditionally resetting all content-size and scroll state.
     */
    public final void load() {
        this.itemCount = this.model.getItemCount();
        this.empty = this.itemCount <= 0;
        // Selects item 0 when there are items, otherwise -1.
        this.index = this.nextFocusable(0);
        this.update();
    }
    
    /**
     * Recalculates the content size and scroll state, then
     * reapplies the current page and width.
     */
    public final void update() {
        if (this.empty) {
            this.contentHeight = 0;
            // When empty, scroll position and window indices are left as they were.
            this.scrolling = false;
        }
        else {
            // Content height is the offset just past the last item. Example: row 20, five items,
            // selected item 2 sized 30 gives 4 * 20 + 30 = 110.
            this.contentHeight = this.itemOffset(this.itemCount);
            this.scrolling = this.contentHeight > this.innerHeight;
            
            // A focusable view scrolls to its selected item. Otherwise the previous scroll target
            // is restored.
            int startOffset = this.focusable && this.index >= 0 ?
                this.itemOffset(this.index) :
                this.scrollTarget;
                
            this.scrollToPosition(startOffset);
        }
        // This must run after scrolling is decided, because innerWidth loses the scroll bar width
        // only while scrolling.
        this.setWidth(this.width);
    }
    
    public final void setWidth(int width) {
        this.width = width;
        this.innerWidth = this.scrolling ?
            this.width - this.scrollBarRenderer.getWidth() :
            this.width;
    }
    
    public final void setHeight(int size) {
        // innerHeight must be set before update(), which compares content height against it.
        this.innerHeight = size;
        this.height = size;
    }

    /** Retrieves the current scroll position, as tracked by this view. */
    public final int getScrollPos() {
        return this.scrollPos;
    }
    
    public final boolean scrollToPosition(int y) {
        int oldScrollPos = this.scrollPos;
        this.scrollPos = StringUtil.clamp(y, 0, this.contentHeight - this.innerHeight);
        
        //calculate window range
        int top = this.scrollTarget = 0;
        if (this.scrolling) {
            top = this.scrollTarget = this.scrollPos;
        }
        this.firstIndex = this.indexAt(top);
        // lastIndex is the item under the bottom pixel. Example: row 20, height 100, top 0 gives
        // items 0 to 4.
        this.lastIndex = this.indexAt(top + this.innerHeight - 1);
        
        //calculate base item offset
        this.itemOffset = this.itemOffset(this.firstIndex) - top;
        
        return oldScrollPos != this.scrollPos;
    }
    
    /** Retrieves the pixel offset for the specified item index. */
    public final int itemOffset(int index) {
        //if the item index is below the currently selected item,
        //then add to it an additional item-height to account for
        //custom-sized selected items.
        return this.focusable && index > this.index ?
            ((index - 1) * this.getRowHeight()) + this.getItemSize(this.index) :
            (index * this.getRowHeight());
    }
    
    /**
     * This is the inverse of itemOffset. Example with the same sizes: pos 75 is at or past 40, so
     * (75 - 30) / 20 + 1 = 3.
     */
    private int indexAt(int pos) {
        if (pos <= 0) {
            return 0;
        }
        else if (pos >= this.itemOffset(this.itemCount)) {
            return this.itemCount - 1;
        }
        else {
            return this.focusable && pos >= this.itemOffset(this.index) ?
                ((pos - this.getItemSize(this.index)) / this.getRowHeight()) + 1 :
                (pos / this.getRowHeight());
        }
    }
    
    /**
     * Sets the current selection index to the provided index,
     * without notifying any listeners of the change.
     * 
     * @param index the index to highlight
     */
    public final void setItemIndex(int index) {
        // Only the field changes. Scroll state reflects the old index until update() runs.
        this.index = index;
    }
    
    /** Retrieves the currently selected index. */
    public final int getFocus()
    {
        return this.index;
    }

    /**
     * Returns the given index if this view has items.
     * 
     * @param index the item index to check
     * @return the given index, or -1 if there are no items in this view
     */
    public final int nextFocusable(int index) {
        // Items are never skipped; the index comes back unchanged.
        return this.itemCount > 0 ? index : -1;
    }
    
    /**
     * Returns the given index if this view has items.
     * 
     * @param index the item index to check
     * @return the given index, or -1 if there are no items in this view
     */
    public final int previousFocusable(int index) {
        return this.itemCount > 0 ? index : -1;
    }

    // -- Views as components (parent / focus / cursor) --
    
    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
        case 4:
            return this.moveDown();
        case 5:
            return this.moveUp();
        case 6:
            return this.activateCurrent();
        }
        return false;
    }
    
    public final boolean handleKeyRepeat(int command) {
        // Only 4 and 5 repeat, so holding 6 does not activate repeatedly.
        switch (command) {
        case 4:
        case 5:
            return this.handleKey(command);
        }
        return false;
    }
    
    public final boolean activateCurrent() {
        // Activation needs items, focus and a selection.
        return !this.empty && this.focusable && this.index >= 0 ?
            this.model.toggle(this.index) :
            false;
    }
    
    // -- Item-by-item rendering --
    
    protected final boolean showsSubtitle(int itemIndex) {
        // With subtitleOnCursorOnly set, showSubtitles is ignored and only the selected item shows
        // a subtitle.
        return (this.showSubtitles && !this.subtitleOnCursorOnly) || (this.focusable && this.subtitleOnCursorOnly && itemIndex == this.index);
    }
    
    /** Retrieves the row height for this list. */
    public abstract int getRowHeight();
    
    /** Paints this view. */
    public abstract void paint(Graphics g);
}
