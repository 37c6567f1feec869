// Stand-in (not part of the MIDlet jar) for JSR-75 javax.microedition.pim.PIMList:
// only the members impl/PhoneBook.java and impl/ContactData.java call.
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;
    void close() throws PIMException;
    boolean isSupportedAttribute(int field, int attribute);
}
