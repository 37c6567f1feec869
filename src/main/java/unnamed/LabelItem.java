package unnamed;

import javax.microedition.lcdui.Font;

public class LabelItem extends Widget {
   protected int paddingTop = 0;
   protected int paddingLeft = 0;
   protected int paddingBottom = 0;
   protected Font font;
   protected String text;
   protected boolean focusable;
   protected int lineCount;
   protected int rowCount;

   public final void setText(String text) {
      this.text = text;
   }

   public final void setPaddingTop(int paddingTop) {
      this.paddingTop = paddingTop;
   }

   public final void setPadding(int paddingLeft, int paddingBottom) {
      this.paddingLeft = paddingLeft;
      this.paddingBottom = paddingBottom;
   }

   public final void setFocusable(boolean focusable) {
      this.focusable = focusable;
   }
}
