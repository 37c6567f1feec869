package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Composite widget wrapping a list with an input strip.
 *
 * While inactive it behaves like a plain list. Once the input strip
 * accepts a key, the strip is shown below the list and its text is
 * passed on to the view.
 */
public final class MultiSelectPanel extends Widget implements IndexSelector, IndexHandler {

    private MainMenuScreen view;
    private ListRenderer list;

    /**
     * Input strip shown only while input mode is active.
     */
    private InputStrip input;
    private boolean selecting;

    public MultiSelectPanel(MainMenuScreen view, ListRenderer list, InputStrip input) {
        this.view = view;
        this.list = list;
        this.input = input;
    }

    /**
     * Leaves input mode and collapses the embedded input strip.
     */
    public final void exitSelection() {
        if (selecting) {
            input.clear();
            selecting = false;
            update();
            view.setOptionsSoftKeys();
            view.setBuddyList("");
        }
    }

    /**
     * Removes the last input character; leaves input mode once the
     * input is empty, otherwise passes the remaining text to the view.
     */
    public final void toggleSelection() {
        input.removeLast();
        if (input.isEmpty()) {
            exitSelection();
            return;
        }
        view.setBuddyList(input.getText());
    }

    public final String getInputText() {
        return input.getText();
    }

    /**
     * Offers the key to the input strip first, otherwise forwards it to the list.
     */
    public final boolean canSelect(int index) {
        boolean consumed;
        if (consumed = input.handleKey(index)) {
            if (selecting && input.isEmpty()) {
                exitSelection();
                return true;
            }
            if (!selecting) {
                selecting = true;
                update();
                view.resetSoftKeys();
            }
            view.setBuddyList(input.getText());
            return true;
        }
        return this.list.canSelect(index);
    }

    public final boolean canDeselect(int index) {
        return list.canDeselect(index);
    }

    /**
     * Always false.
     */
    public final boolean isActive() {
        return false;
    }

    /**
     * Lays out the list, reserving room at the bottom for the input strip
     * while input mode is active.
     */
    public final void update() {
        if (selecting) {
            list.setBounds(posX, posY, width, height - input.getHeight());
            input.setWidth(width);
            input.setLocation(posX, posY + height - input.getHeight());
        } else {
            list.setBounds(posX, posY, width, height);
        }
        list.update();
    }

    /**
     * Paints the list, then the input strip when active.
     */
    public final void paint(Graphics graphics) {
        list.paint(graphics);
        if (selecting) {
            input.paint(graphics);
        }
    }
}
