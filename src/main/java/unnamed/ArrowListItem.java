package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An "arrow list item" is an item inside of a list view.  The item consists of
 * a text label (single-line) and an arrow that also indicates that the full-line
 * is selectable.
 */
public class ArrowListItem extends Widget implements Activatable, IndexHandler {
    
    /**
     * arrowNormal's size drives layout (content height, reserved width), while arrowFocused is
     * only drawn, so both images must be the same size.
     */
    private static Image arrowNormal = StyleManager.getImage("navigate_right.png");
    private static Image arrowFocused = StyleManager.getImage("navigate_right.png");
    
    /**
     * paddingX, paddingY and fonts are indexed by style, so style must be 0, 1 or 2; anything else
     * throws when the constructor reads fonts[style].
     */
    private static int[] paddingX = new int[] { 3, 3, 4 };
    private static int[] paddingY = new int[] { 3, 4, 4 };
    
    private static Font[] fonts = new Font[] { StyleManager.fontBody, StyleManager.fontTitle, StyleManager.fontTitle };
    
    private TruncatingTextField text;
    private Task action;
    private Object target;
    private boolean showArrow;
    
    private int style;
    
    Image icon;
    
    /**
     * Constructs a new list item with the specified label and task.
     * 
     * @param action the task to run when the item is activated
     * @param label the label of the item
     */
    public ArrowListItem(Task action, String label) {
        // Defaults to style 2 with no arrow. Without an arrow, handleKey never activates the item,
        // so only a direct activate() call runs the task.
        this(action, label, null, 2, false);
    }
    
    /**
     * Constructs a new list item with the specified label and task,
     * always showing the arrow.
     * 
     * @param action the task to run when the item is activated
     * @param label the label of the item
     * @param showArrow unused; the arrow is always shown
     */
    public ArrowListItem(Task action, String label, boolean showArrow) {
        // The showArrow argument is not passed on; true is always used.
        this(action, label, null, 2, true);
    }
    
    /**
     * Constructs a new list item with the specified label and target.
     * 
     * @param target the object handed to the current screen when activated
     * @param label the label of the item
     */
    public ArrowListItem(Object target, String label) {
        this(target, label, null, 2, false);
    }
    
    /**
     * Constructs a new list item with the specified label and task.
     * 
     * @param action the task to run when the item is activated
     * @param label the label of the item
     * @param icon the icon to show on the left side
     * @param style the font style
     * @param showArrow whether to show the arrow on the right size
     */
    public ArrowListItem(Task action, String label, Image icon, int style, boolean showArrow) {
        this(label, icon, style, showArrow);
        this.action = action;
    }
    
    /**
     * Constructs a new list item with the specified label and target.
     * 
     * @param target the object handed to the current screen when activated
     * @param label the label of the item
     * @param icon ignored
     * @param style ignored
     * @param showArrow ignored
     */
    private ArrowListItem(Object target, String label, Image icon, int style, boolean showArrow) {
        // Target items always use style 2 with no arrow and no icon. Because there is no arrow,
        // key code 3 does not reach activate() for them.
        this(label, null, 2, false);
        this.target = target;
    }
    
    /**
     * Constructs a new list item with the specified label.
     * 
     * @param label the label of the item
     * @param icon the icon to show on the left size
     * @param style the font style
     * @param showArrow whether to show the arrow on the right size
     */
    public ArrowListItem(String label, Image icon, int style, boolean showArrow) {
        this.style = style;
        this.icon = icon;
        this.showArrow = showArrow;
        
        this.text = new TruncatingTextField();
        this.text.setText(label);
        this.text.setFont(fonts[style]);
        this.text.setAlignment(0, 1);
        focusable = true;
    }
    
    /** Retrieves the height of the item. */
    public final int getHeight() {
        // Padding is added above and below the content. Example: style 0 with 16 px of content
        // gives 3 + 16 + 3 = 22.
        return paddingY[this.style] + this.getContentHeight() + paddingY[this.style];
    }
    
    /** Retrieves the height of content area of the component. */
    private int getContentHeight() {
        // The content area is as tall as the tallest of the text line, the icon, and the arrow
        // (the arrow counts only when shown).
        return Math.max(
            (this.showArrow ? arrowNormal.getHeight() : 0),
            Math.max(
                this.text.getLineHeight(), 
                this.icon != null ? this.icon.getHeight() : 0));
    }
    
    /** Paints the component. */
    public final void paint(Graphics g) {
        int x = this.posX;
        int y = this.posY;
        
        //paint frame box
        if (this.showsSubtitle()) {
            // The frame is drawn only when showsSubtitle() is true, which is also what selects the
            // focused arrow.
            PaintUtils.paintFrame(g, x, y, this.width, this.getHeight(),
                5, 1, StyleManager.colorsSecondary);
        }
        
        //draw text field
        y += paddingY[this.style];
        // fieldStart and fieldPadding are offsets from the item's left and right edges. The text
        // field gets whatever width remains between them.
        int fieldStart = paddingX[this.style];
        int fieldPadding = 0;
        int contentHeight = this.getContentHeight();
        
        //draw icon if needed
        if (this.icon != null) {
            // Icons are centred vertically in the content area rather than the full item height.
            g.drawImage(this.icon, x + paddingX[this.style], y + contentHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            // Example: style 2 with a 16 px icon moves the text to 4 + 16 + 4 = 24 px.
            fieldStart += this.icon.getWidth() + paddingX[this.style];
        }
        
        //draw arrow if needed
        if (this.showArrow) {
            g.drawImage(this.showsSubtitle() ? arrowFocused : arrowNormal, x + this.width - paddingX[this.style],
                y + contentHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
            // Width is reserved from arrowNormal even when arrowFocused is drawn. Example: item
            // width 100, style 0, no icon, 10 px arrow gives a text width of 100 - 3 - 3 - 13 =
            // 81.
            fieldPadding = arrowNormal.getWidth() + paddingX[this.style];
        }
        
        //update text field
        this.text.setBounds(x + fieldStart, y, this.width -
            paddingX[this.style] - fieldStart - fieldPadding, contentHeight);
        
        this.text.setTextColor(0);
        this.text.update();
        this.text.paint(g);
    }
    
    /**
     * Runs the screen associated with this item, or the task.
     *
     * @return whether the item was activated
     */
    public boolean activate() {
        // A target takes precedence over the action. The target constructors never set an action.
        if (this.target != null) {
            //only accept the callback if the current screen is 'listening'
            BaseScreen screen;
            // The item reports not activated when the current main screen does not implement
            // CommandReceiver, so the key stays unhandled.
            if ((screen = MainCanvas.getInstance().getMainScreen()) instanceof CommandReceiver) {
                ((CommandReceiver) screen).accept(this.target);
                return true;
            }
            return false;
        }
        else {
            // Whatever Task.schedule returns is reported as the activation result.
            return Task.schedule(this.action);
        }
    }
    
    /** {@inheritDoc} */
    public final boolean handleKey(int keyCode) {
        //only hand selection case is using an arrow
        if (this.showArrow && keyCode == 3) {
            // Only items that show an arrow react to key code 3.
            return this.activate();
        }
        return false;
    }

    /** {@inheritDoc} */
    public final boolean handleKeyRepeat(int keyCode) {
        // Repeats are never handled, so holding the key cannot activate the item more than once.
        return false;
    }
}
