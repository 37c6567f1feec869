package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Strategy for painting a bar-like element.
 */
public abstract class BarRenderer {

    public abstract int getWidth();

    /**
     * Implementations paint at (x, y) using the given length, thumb position and thumb length.
     */
    public abstract void draw(Graphics g, int x, int y, int length, int thumbPos, int thumbLength);
}
