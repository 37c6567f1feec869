// Stand-in (not part of the MIDlet jar) for JSR-75 javax.microedition.pim.PIMException,
// for impl/PhoneBook.java and impl/ContactData.java.
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException(String message) {
        super(message);
    }
}
