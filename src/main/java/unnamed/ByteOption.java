/*
 * Wraps a byte as LocalizedText, handing it to the superclass constructor.
 */
package unnamed;

public final class ByteOption extends LocalizedText {
   public ByteOption(byte value) {
      super(value);
   }
}
