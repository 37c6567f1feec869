/*
 * Base scene that passes soft keys up and requires subclasses to report a layer number.
 */
package unnamed;

public abstract class AbstractCountScreen extends Scene {
   public AbstractCountScreen(SoftKeyBar softKeys) {
      super(softKeys);
   }

   public abstract int layer();
}
