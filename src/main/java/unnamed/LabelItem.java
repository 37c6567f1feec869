/*
 * Widget that holds a label's state: text, color, font, an alignment pair, a fit-height flag and
 * an area size. The setters only store values, so the code that draws the label must read these
 * protected fields itself.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class LabelItem extends Widget {
   protected int textColor = 0;
   protected int horizontalAlign = 0;
   protected int verticalAlign = 0;
   protected Font font;
   protected String text;
   protected boolean fitHeight;
   protected int areaWidth;
   protected int areaHeight;

   public final void setText(String text) {
      this.text = text;
   }

   public final void setTextColor(int textColor) {
      this.textColor = textColor;
   }

   public final void setAlignment(int horizontalAlign, int verticalAlign) {
      this.horizontalAlign = horizontalAlign;
      this.verticalAlign = verticalAlign;
   }

   public final void setFitHeight(boolean fitHeight) {
      this.fitHeight = fitHeight;
   }
}
