/*
 * A vertical list of widgets inside margins that scrolls when the items are taller than the inner
 * height. layoutItems stores each item's top in offsets, with the total height in the last slot.
 * scrollToPosition turns a position into the first and last visible indexes with a binary search
 * over offsets. paint draws only that range, under a clip. Keys the list does not use go to the
 * focused child.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListView extends ListCursor {
    private IconPainter style;
    private int alignMode;
    private int[] offsets;

    public ListView(IconPainter style) {
        this.style = style;
        // The style sets the margins and the bar renderer before any layout, because setWidth and
        // layoutItems read the renderer's width.
        style.applyLayout(this);

        this.focusable = true;
        this.wrap = true;
        this.empty = true;
        this.index = -1;
    }

    public final void setItems(Widget[] items) {
        this.setItemsAt(items, 0);
    }

    public final void setItemsAt(Widget[] items, int baseIndex) {
        this.children = items;
        // The index is reset before setItemIndex so that it never unhighlights a position from the
        // old array.
        this.index = -1;
        this.itemCount = items.length;
        this.empty = this.itemCount <= 0;
        for (int i = 0; i < this.itemCount; i++) {
            items[i].setHighlighted(false);
        }

        if (this.focusable) {
            this.setItemIndex(this.nextFocusable(baseIndex));
        }

        this.refresh();
    }

    public final void refresh() {
        if (this.empty) {
            this.contentHeight = 0;
            this.scrolling = false;
        } else {
            this.scrolling = false;
            this.layoutItems(this.innerWidth, this.innerHeight);
            this.contentHeight = this.offsets[this.itemCount];
            // When an item is focused, the view scrolls to that item's top; otherwise it goes back
            // to the last scroll target.
            this.scrollToPosition(this.focusable && this.index >= 0 ? this.offsets[this.index] : this.scrollTarget);
        }
        // Recomputes innerWidth now that layout has decided whether the bar takes up space.
        this.setWidth(this.width);
    }

    public final void setAlignment(int align) {
        this.alignMode = align;
    }

    public final void setWidth(int w) {
        this.width = w;
        this.innerWidth = w - (this.marginLeft + this.marginRight + (this.scrolling ? this.style.painter.getWidth() : 0));
    }

    public final void setHeight(int h) {
        this.height = h;
        this.innerHeight = h - this.marginTop - this.marginBottom;
    }

    public final boolean scrollToPosition(int y) {
        int oldScrollPos = this.scrollPos;
        // Clamped so the view never runs past the last item.
        this.scrollPos = StringUtil.clamp(y, 0, this.contentHeight - this.innerHeight);
        int scrollAnchor;

        if (this.scrolling) {
            scrollAnchor = this.scrollTarget = this.scrollPos;
        } else {
            // When the list is not scrolling, the anchor places the content: mode 1 centres it,
            // mode 2 aligns it to the bottom and other modes to the top. With offsets 0, 20, 40,
            // 60 and an inner height of 100, mode 1 gives anchor -20; findIndex returns 0 and
            // itemOffset is 20, so the items are drawn 20 pixels lower.
            switch (this.alignMode) {
                case 1:
                    scrollAnchor = (this.contentHeight - this.innerHeight) / 2;
                    break;
                case 2:
                    scrollAnchor = this.contentHeight - this.innerHeight;
                    break;
                default:
                    scrollAnchor = 0;
            }
            this.scrollTarget = 0;
        }

        this.firstIndex = this.findIndex(scrollAnchor);
        this.lastIndex = this.findIndex(scrollAnchor + this.innerHeight - 1);
        // The distance from the viewport top to the first visible item's top; it is negative when
        // that item is partly scrolled off.
        this.itemOffset = this.offsets[this.firstIndex] - scrollAnchor;
        return oldScrollPos != this.scrollPos;
    }

    public final int itemOffset(int index) {
        return this.offsets[index];
    }

    // Binary search for the item whose offset range contains the given position.
    private int findIndex(int scrollOffset) {
        // Returns the index i with offsets[i] at or below the position and offsets[i+1] above it.
        // With offsets 0, 20, 40, 60 and position 25, probes at 20 and then 40 narrow the search
        // to index 1; an exact hit such as 40 returns 2.
        int low = 1;
        int high = this.itemCount + 1;
        int pos = (high + 1) / 2;

        for (int cursor = low; cursor < pos; pos = (cursor + high) / 2) {
            if (this.offsets[pos - 1] < scrollOffset) {
                cursor = pos;
            } else if (this.offsets[pos - 1] > scrollOffset) {
                high = pos;
            } else {
                high = pos;
                cursor = pos;
            }
        }

        return pos - 1;
    }

    public final void setItemIndex(int index) {
        if (index >= 0) {
            // A negative index changes no highlight and only stores the value.
            if (this.index >= 0) {
                this.children[this.index].setHighlighted(false);
            }
            this.children[index].setHighlighted(true);
        }
        this.index = index;
    }

    public final int nextFocusable(int from) {
        int result = -1;
        for (int i = from; i < this.itemCount; i++) {
            if (this.children[i].isFocusable()) {
                result = i;
                break;
            }
        }
        return result;
    }

    public final int previousFocusable(int fromIndex) {
        int result = -1;
        for (int i = fromIndex; i >= 0; i--) {
            if (this.children[i].isFocusable()) {
                result = i;
                break;
            }
        }
        return result;
    }

    public final int getItemSize(int index) {
        return this.children[index].getHeight();
    }

    private void layoutItems(int availWidth, int availHeight) {
        if (this.offsets == null || this.itemCount + 1 > this.offsets.length) {
            this.offsets = new int[this.itemCount + 1];
        }
        int total = 0;
        for (int i = 0; i < this.itemCount; i++) {
            Widget child = this.children[i];
            // Children are resized and updated only when their width changes.
            if (child.getWidth() != availWidth) {
                child.setWidth(availWidth);
                child.update();
            }
            this.offsets[i] = total;
            total += child.getHeight();
            // On the first overflow, the list switches to scrolling and redoes the whole layout,
            // narrower by the bar width. The scrolling flag stops a second restart.
            if (!this.scrolling && total > availHeight) {
                this.scrolling = true;
                this.layoutItems(availWidth - this.style.painter.getWidth(), availHeight);
                return;
            }
        }
        this.offsets[this.itemCount] = total;
    }

    public final void paint(Graphics g) {
        this.style.paint(g, this.posX, this.posY, this.width, this.height);
        if (!this.empty) {
            this.saveClip(g);
            g.setClip(this.posX, this.posY + this.marginTop, this.width, this.innerHeight);
            int childX = this.posX + this.marginLeft;
            int cursor = this.posY + this.marginTop + this.itemOffset;

            for (int i = this.firstIndex; i <= this.lastIndex; i++) {
                Widget child = this.children[i];
                child.setLocation(childX, cursor);
                child.paint(g);
                cursor += child.getHeight();
            }

            if (this.scrolling) {
                // The thumb length and position scale the inner height by the visible and scrolled
                // fractions of the content.
                int thumbLength = StringUtil.divideFixed(this.innerHeight * this.innerHeight, this.contentHeight);
                int thumbPos = StringUtil.divideFixed(this.scrollTarget * this.innerHeight, this.contentHeight);
                this.style.painter.draw(g, this.posX + this.width, this.posY + this.marginTop, this.innerHeight, thumbPos, thumbLength);
            }

            this.restoreClip(g);
        }
    }

    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
            // Key 4 calls moveDown, key 5 calls moveUp and key 6 activates the focused child. A
            // key 6 that activation does not consume falls through to the child's own key handler.
            case 4:
                return this.moveDown();
            case 5:
                return this.moveUp();
            case 6:
                if (this.activateCurrent()) {
                    return true;
                }
                break;
            default:
                break;
        }
        if (!this.empty && this.focusable && this.index >= 0 && this.children[this.index] instanceof IndexHandler) {
            return ((IndexHandler) this.children[this.index]).handleKey(keyCode);
        }
        return false;
    }

    public final boolean handleKeyRepeat(int keyCode) {
        // Only the two movement keys repeat; activation never fires on key repeat.
        switch (keyCode) {
            case 4:
            case 5:
                return this.handleKey(keyCode);
            default:
                return false;
        }
    }

    public final boolean activateCurrent() {
        if (!this.empty && this.focusable && this.index >= 0 && this.children[this.index] instanceof Activatable) {
            return ((Activatable) this.children[this.index]).activate();
        }
        return false;
    }
}
