package unnamed;

import javax.microedition.lcdui.Graphics;

/** Base of every screen element: bounds, margins, flags, children and clip handling; as a container it paints its children. */
public class Widget {
    protected int posX, posY;
    protected int width, height;
    protected int innerWidth, innerHeight;
    protected int marginLeft, marginTop, marginRight, marginBottom;
    /** The item can take the cursor (on a list: the list has a cursor). */
    protected boolean focusable;
    /** The item is the current row. */
    protected boolean highlighted;
    protected Widget[] children;
    protected int clipX, clipY, clipWidth, clipHeight;

    public Widget() {
    }

    public final void setBounds(int x, int y, int w, int h) {
        setLocation(x, y);
        setWidth(w);
        setHeight(h);
    }

    public final void setLocation(int x, int y) {
        posX = x;
        posY = y;
    }

    public final void setSize(int w, int h) {
        setWidth(w);
        setHeight(h);
    }

    public void setWidth(int w) {
        width = w;
        innerWidth = w - marginLeft - marginRight;
    }

    public void setHeight(int h) {
        height = h;
        innerHeight = h - marginTop - marginBottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public final void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void update() {
    }

    public void paint(Graphics g) {
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (children[i] != null) children[i].paint(g);
            }
        }
    }

    public final void saveClip(Graphics g) {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
    }

    public final void restoreClip(Graphics g) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final void setHighlighted(boolean b) {
        highlighted = b;
    }

    public final boolean showsSubtitle() {
        return highlighted;
    }

    public final boolean isFocusable() {
        return focusable;
    }

    public final void setChildren(Widget[] items) {
        children = items;
    }

    /** This widget if it takes keys, else the first child that does. */
    public final IndexSelector findKeyHandler() {
        if (this instanceof IndexSelector) return (IndexSelector) this;
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                IndexSelector s;
                if (children[i] != null && (s = children[i].findKeyHandler()) != null) return s;
            }
        }
        return null;
    }
}
