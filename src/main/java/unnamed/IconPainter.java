/*
 * Chooses, for each style number, the bar renderer, margins and alignment to apply to a ListView,
 * and paints that style's background. Styles 0 and 1 fill white, styles 2 and 3 draw a frame in
 * the primary colour with different parameters, and style 4 paints no background.
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class IconPainter {
   private int style;
   /**
    * The renderers are static and shared by all instances; styles 0 and 1 both use the first one.
    */
   private static BarRenderer[] painters = new BarRenderer[]{new ScrollBarPainter(), new IndicatorIcon(1), new IndicatorIcon(0)};
   public BarRenderer painter;

   public IconPainter(int style) {
      this.style = style;
   }

   public final void applyLayout(ListView listView) {
      // A style outside 0 to 4 leaves painter null and the margins unchanged.
      if (this.style == 0) {
         this.painter = painters[0];
         listView.setMargins(0, 0, 0, 0);
      } else if (this.style == 1) {
         this.painter = painters[0];
         listView.setMargins(4, 0, 4, 0);
      } else if (this.style == 2 || this.style == 3) {
         this.painter = painters[1];
         listView.setMargins(4, 4, 4, 4);
      } else if (this.style == 4) {
         this.painter = painters[2];
         listView.setMargins(6, 0, 4, 0);
         listView.setAlignment(1);
      }
   }

   public final void paint(Graphics g, int x, int y, int width, int height) {
      if (this.style != 0 && this.style != 1) {
         if (this.style == 2) {
            PaintUtils.paintFrame(g, x, y, width, height, 13, 2, StyleManager.colorsPrimary);
         } else if (this.style == 3) {
            PaintUtils.paintFrame(g, x, y, width, height, 5, 2, StyleManager.colorsPrimary);
         }
      } else {
         g.setColor(16777215);
         g.fillRect(x, y, width, height);
      }
   }
}
