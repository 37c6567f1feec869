package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

/** Keypad filter strip of the contact list: collects the printable keys (digits, letters, '*', '#'); CLEAR deletes the last one. */
public final class InputStrip extends Widget {
    private StringBuffer text = new StringBuffer();
    private int maxLength;

    public InputStrip(int maxLength) {
        this.maxLength = maxLength;
        this.height = StyleManager.fontList.getHeight() + 4;
    }

    /** Consumes printable keys (code 32 and up, above the mapped key indices) and (while not empty) CLEAR. */
    public final boolean handleKey(int key) {
        if (key >= 32) {
            if (text.length() < maxLength) text.append((char) key);
            return true;
        }
        if (key == 8 && !isEmpty()) {
            removeLast();
            return true;
        }
        return false;
    }

    public final void clear() {
        text.setLength(0);
    }

    public final void removeLast() {
        if (text.length() > 0) text.setLength(text.length() - 1);
    }

    public final boolean isEmpty() {
        return text.length() == 0;
    }

    public final String getText() {
        return text.toString();
    }

    public final void paint(Graphics g) {
        g.setColor(StyleManager.backgroundColor);
        g.fillRect(posX, posY, width, height);
        g.setColor(StyleManager.frameColors[0]);
        g.fillRect(posX, posY, width, 1);
        g.setColor(0);
        g.setFont(StyleManager.fontList);
        g.drawString(getText(), posX + 2, posY + 2, Graphics.LEFT | Graphics.TOP);
    }
}
