// Stand-in (not part of the MIDlet jar) for JSR-75 javax.microedition.pim.PIMItem:
// only the members impl/PhoneBook.java and impl/ContactData.java call.
package javax.microedition.pim;

public interface PIMItem {
    int[] getFields();
    String getString(int field, int index);
    String[] getStringArray(int field, int index);
    int countValues(int field);
    int getAttributes(int field, int index);
}
