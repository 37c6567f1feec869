// Stand-in (not part of the MIDlet jar) for JSR-75 javax.microedition.pim.ContactList,
// for impl/PhoneBook.java and impl/ContactData.java.
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
