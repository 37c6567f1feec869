/*
 * Base for string tables built from a two-dimensional array indexed by section, then item; the
 * static Date and Calendar are shared by every instance and subclass.
 */
package impl;

import java.util.Calendar;
import java.util.Date;

public abstract class LocalizedStrings {

  // Variables -----------------------------------------------------------------------------------

  private String[][] strings;

  protected static Date date = new Date();
  protected static Calendar calendar = Calendar.getInstance();

  // Methods -------------------------------------------------------------------------------------

  public LocalizedStrings( String[][] strings )
  {
    this.strings = strings;
  }

  public final String getString( int section, int item )
  {
    // An out-of-range section or item throws ArrayIndexOutOfBoundsException.
    return strings[section][item];
  }

  public String formatTime( long timeStamp )
  {
    return null;
  }
}
