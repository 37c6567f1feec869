// Stand-in (not part of the MIDlet jar) for JSR-75 javax.microedition.pim.PIM, for impl/PhoneBook.java:
// the phone's address book. openPIMList(CONTACT_LIST, READ_ONLY) reads the UTF-8 text file named by the
// system property "pim.contacts", one contact a line: "Full Name;home=+441234;mobile=+447...;work=...".
// No property or no file: an empty address book.
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static PIM instance;

    public static PIM getInstance() {
        if (instance == null) {
            instance = new PIM() {
                public PIMList openPIMList(int type, int mode) throws PIMException {
                    if (type != CONTACT_LIST) {
                        throw new PIMException("list type not supported: " + type);
                    }
                    return new FileContactList(System.getProperty("pim.contacts"));
                }
            };
        }
        return instance;
    }

    public abstract PIMList openPIMList(int type, int mode) throws PIMException;

    /** The contacts of the text file. */
    static class FileContactList implements ContactList {

        private Vector contacts = new Vector();
        private String path;

        FileContactList(String path) throws PIMException {
            this.path = path;
            if (path == null || !new java.io.File(path).exists()) {
                return;
            }
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        contacts.addElement(new FileContact(line));
                    }
                }
                in.close();
            } catch (java.io.IOException e) {
                throw new PIMException(e.toString());
            }
        }

        public Enumeration items() {
            return contacts.elements();
        }

        public void close() {
        }

        public boolean isSupportedAttribute(int field, int attribute) {
            return field == Contact.TEL && (attribute == Contact.ATTR_HOME || attribute == Contact.ATTR_MOBILE || attribute == Contact.ATTR_WORK);
        }

        public String toString() {
            return "ContactList(" + path + ", " + contacts.size() + " contacts)";
        }
    }

    /** One line of the file: a formatted name and phone numbers with their kinds. */
    static class FileContact implements Contact {

        private String name;
        private Vector numbers = new Vector();
        private Vector attributes = new Vector();

        FileContact(String line) {
            String[] parts = line.split(";");
            name = parts[0].trim();
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i].trim();
                int eq = part.indexOf('=');
                String kind = eq < 0 ? "" : part.substring(0, eq).trim().toLowerCase();
                String number = part.substring(eq + 1).trim();
                if (number.length() == 0) {
                    continue;
                }
                int attribute = kind.equals("home") ? ATTR_HOME : kind.equals("mobile") ? ATTR_MOBILE : kind.equals("work") ? ATTR_WORK : 0;
                numbers.addElement(number);
                attributes.addElement(new Integer(attribute));
            }
        }

        public int[] getFields() {
            if (name.length() == 0) {
                return numbers.isEmpty() ? new int[0] : new int[] { TEL };
            }
            return numbers.isEmpty() ? new int[] { FORMATTED_NAME } : new int[] { FORMATTED_NAME, TEL };
        }

        public String getString(int field, int index) {
            if (field == FORMATTED_NAME && name.length() > 0 && index == 0) {
                return name;
            }
            if (field == TEL && index >= 0 && index < numbers.size()) {
                return (String) numbers.elementAt(index);
            }
            throw new IndexOutOfBoundsException("no value " + index + " for field " + field);
        }

        public String[] getStringArray(int field, int index) {
            throw new IllegalArgumentException("field not supported: " + field);
        }

        public int countValues(int field) {
            if (field == FORMATTED_NAME) {
                return name.length() > 0 ? 1 : 0;
            }
            return field == TEL ? numbers.size() : 0;
        }

        public int getAttributes(int field, int index) {
            return field == TEL ? ((Integer) attributes.elementAt(index)).intValue() : 0;
        }

        public String toString() {
            return name;
        }
    }
}
