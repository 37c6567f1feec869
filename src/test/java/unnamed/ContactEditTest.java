package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** Adding and removing contacts from the Contacts menu. */
public class ContactEditTest {

    private static String alice, carol;
    private static MainMenuScreen contacts;

    /** Fills the add-a-contact form of the menu item and returns the popup text, back on Contacts. */
    private static String addSkypeName(String name) throws Exception {
        waitFor(MainMenuScreen.class);
        menu("Add a contact", "Skype Name");
        waitFor(NumberInputScreen.class);
        type(name);
        key(LEFT_SOFT);                           // Done
        return dismiss();
    }

    private static String addNumber(String name, String number) throws Exception {
        waitFor(MainMenuScreen.class);
        menu("Add a contact", "Phone number");
        waitFor(EditForm.class);
        typeIntoFields(name, number);
        key(LEFT_SOFT);                           // Done
        return dismiss();
    }

    private static String dismiss() throws Exception {
        String text = popupText();
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        return text;
    }

    @BeforeClass
    public static void startWithContacts() throws Exception {
        start("alice123:secret", "bob12345:secret:Bob Builder", "carol123:secret", "dave1234:secret:Dave");
        alice = login("alice123", "secret");
        carol = login("carol123", "secret");
        for (String other : new String[] { "bob12345", "dave1234" }) {
            get("add_buddy.pl?key=" + login(other, "secret") + "&user=alice123");
            get("add_buddy.pl?key=" + alice + "&user=" + other);
        }
        contacts = signIn("alice123", "secret");
    }

    @Test
    public void addSkypeContactSendsTheRequest() throws Exception {
        assertTrue(addSkypeName("carol123").contains("carol123"));
        waitForContactRow("carol123", 6);         // pending
        assertTrue(get("buddy_txt_list.pl?key=" + carol + "&full=1").contains("&auth="));
    }

    @Test
    public void addSkypeOutNumber() throws Exception {
        assertTrue(addNumber("Office", "+441632960099").contains("Office"));
        waitForContactRow("Office", 8);
        assertTrue(get("buddy_txt_list.pl?key=" + alice + "&full=1").contains("=%2B441632960099:Office:SKYPEOUT"));
    }

    @Test
    public void removeContact() throws Exception {
        waitForContactRow("Dave", 0);
        while (!contacts.getSelectedItem().getId().equals("dave1234")) key(DOWN);
        menu("Remove contact");
        assertTrue(popupText().contains("remove Dave?"));
        key(LEFT_SOFT);                           // Yes
        assertTrue(dismiss().contains("Removed"));
        assertTrue(contactRow("Dave") < 0);
        assertFalse(get("buddy_txt_list.pl?key=" + alice + "&full=1").contains("dave1234"));
    }

    @Test
    public void addContactRefusesWhatCannotBeAdded() throws Exception {
        assertTrue(addSkypeName("alice123").contains("cannot add yourself"));
        assertTrue(addSkypeName("bob12345").contains("already in your Contacts"));
        assertTrue(addSkypeName("ab").contains("at least six characters"));
        assertTrue(addSkypeName("nobody99").contains("Adding contact failed"));   // the gateway refuses
        assertTrue(addNumber("Short", "123").contains("too short"));
        pause(500);
        for (String gone : new String[] { "nobody99", "Short", "123" }) assertTrue(gone, contactRow(gone) < 0);
    }
}
