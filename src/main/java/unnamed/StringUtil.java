/*
 * Static helpers: an emptiness test, first-occurrence substring replacement, rounded 16.16
 * division and range clamping.
 */
package unnamed;

public final class StringUtil {
   public static final boolean isNotEmpty(String text) {
      return text != null && text != "" && text.length() > 0;
   }

   public static String replace(String text, String target, String replacement) {
      int index;
      // Replaces only the first match, so replace("a-b-c", "-", "+") gives "a+b-c".
      return (index = text.indexOf(target)) > -1 ? (new StringBuffer(String.valueOf(text.substring(0, index)))).append(replacement).append(text.substring(index + target.length())).toString() : text;
   }

   // rounded 16.16 fixed-point division
   public static final int divideFixed(int value, int divisor) {
      return (int)(((long)value << 16) / (long)divisor + 32768L) >> 16;
   }

   public static int clamp(int value, int min, int max) {
      // When max is below min, min wins, so clamp(5, 10, 3) returns 10.
      if (value < min || max < min) {
         return min;
      } else {
         return value > max ? max : value;
      }
   }
}
