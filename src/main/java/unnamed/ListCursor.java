package unnamed;

public abstract class ListCursor extends ListBase {
    protected boolean wrap;
    protected int index;

    public abstract void setItemIndex(int y);

    public abstract int getItemY(int index);

    public abstract int getItemHeight(int index);

    public abstract int getItemSize(int index);

    public final boolean moveDown() {
        if (empty) return false;

        int n = 0;
        if (this.focused) {
            if (this.wrap)
                n = ((index + 1) % this.itemCount + this.itemCount) % this.itemCount;
            else
                n = Math.min(index + 1, this.itemCount - 1);
            return scrollTo(getItemY(n));
        }

        return scrollToPosition(scrollPos + step);
    }

    public final boolean moveUp() {
        if (empty) return false;

        if (this.focused) {
            int n = 0;
            if (wrap)
                n = ((index - 1) % itemCount + itemCount) % itemCount;
            else
                n = Math.max(index - 1, 0);
            return scrollTo(getItemHeight(n));
        }

        return scrollToPosition(scrollPos - step);
    }

    public final boolean scrollTo(int y) {
        int n = index;
        setItemIndex(y);
        if (index >= 0 && y > n) {
            int n2;
            if ((n2 = itemOffset(index) + getItemSize(index)) > scrollPos + innerHeight) {
                return scrollToPosition(n2 - innerHeight);
            }
            return true;
        } else if (index >= 0 && y < n) {
            int j;
            if ((j = itemOffset(index)) < scrollPos)
                return scrollToPosition(j);
            
            return true;
        } else
            return false;
    }
}
