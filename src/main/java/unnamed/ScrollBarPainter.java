/*
 * Draws a 10-pixel vertical scroll bar ending at x: ten one-pixel gradient columns along the full
 * length, then the thumb at offset pos spanning posLength.
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class ScrollBarPainter extends BarRenderer {
    public final int getWidth() {
        return 10;
    }

    public final void draw(Graphics g, int x, int y, int length, int pos, int posLength) {
        // The bar covers x-10 to x-1, and scrollBarColors needs at least ten entries.
        int grOrg = x-10, steps = 10;
        
        // Gradient background
        for (int i=0; i<steps; i++) {
            g.setColor(StyleManager.scrollBarColors[i]);
            g.fillRect(grOrg+i, y, 1, length);
        }

        g.setColor(StyleManager.scrollThumbColor);
        g.fillRect(grOrg, y+pos, 10, posLength);
    }
}
