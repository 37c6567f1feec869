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
    private boolean inputMode;

    public MultiSelectPanel(MainMenuScreen view, ListRenderer list, InputStrip input) {
        this.view = view;
        this.list = list;
        this.input = input;
    }

    /**
     * Leaves input mode and collapses the embedded input strip.
     */
    public final void exitInputMode() {
        // A no-op outside input mode.
        if (inputMode) {
            input.clear();
            inputMode = false;
            // Re-lays out the list to full height before restoring the options soft keys.
            update();
            view.setOptionsSoftKeys();
            // An empty text is passed to the view when input mode is left.
            view.setBuddyList("");
        }
    }

    /**
     * Removes the last input character; leaves input mode once the
     * input is empty, otherwise passes the remaining text to the view.
     */
    public final void deleteLastChar() {
        input.removeLast();
        if (input.isEmpty()) {
            exitInputMode();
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
    public final boolean handleKey(int keyCode) {
        // The input strip sees every key first, so keys it consumes never reach the list.
        if (input.handleKey(keyCode)) {
            // If a consumed key leaves the strip empty while in input mode, input mode is left
            // instead of passing the text on.
            if (inputMode && input.isEmpty()) {
                exitInputMode();
                return true;
            }
            // The first accepted key enters input mode, shrinks the list and switches to the clear
            // soft keys.
            if (!inputMode) {
                inputMode = true;
                update();
                view.setClearSoftKeys();
            }
            view.setBuddyList(input.getText());
            return true;
        }
        return this.list.handleKey(keyCode);
    }

    public final boolean handleKeyRepeat(int keyCode) {
        // Repeated keys go only to the list, never to the input strip.
        return list.handleKeyRepeat(keyCode);
    }

    /**
     * Always false.
     */
    public final boolean activateCurrent() {
        return false;
    }

    /**
     * Lays out the list, reserving room at the bottom for the input strip
     * while input mode is active.
     */
    public final void update() {
        if (inputMode) {
            // With height 200 and a strip height of 30, the list gets 170 and the strip sits at
            // posY + 170.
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
        if (inputMode) {
            // Painted after the list so the strip is drawn on top of it.
            input.paint(graphics);
        }
    }
}
