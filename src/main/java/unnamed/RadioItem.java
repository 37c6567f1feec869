/*
 * A list row that shows an on or off radio image and reports its index to a ValueListener when
 * activated. Both images load once into static fields shared by all instances.
 */
package unnamed;

import impl.StyleManager;
import javax.microedition.lcdui.Image;

public final class RadioItem extends ArrowListItem {
   private ValueListener listener;
   private static Image onImage = StyleManager.getImage("on_radio.png");
   private static Image offImage;
   private int index;

   public RadioItem(ValueListener listener, int index, String label, boolean checked) {
      super(null, label, checked ? onImage : offImage, 1, false);
      this.listener = listener;
      this.index = index;
   }

   public final void setChecked(boolean checked) {
      // Only swaps the icon and does not notify the listener.
      this.icon = checked ? onImage : offImage;
   }

   public final boolean activate() {
      this.listener.onValue(this.index);
      return true;
   }

   static {
      offImage = StyleManager.getImage("off_radio.png");
   }
}
