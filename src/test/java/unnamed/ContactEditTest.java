package unnamed;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsTest.menu;
import static unnamed.ContactsTest.popup;

/** Adding and removing contacts from the Contacts menu. */
public class ContactEditTest {

    private static String alice, carol;
    private static MainMenuScreen contacts;

    private static int row(String title) {
        for (int i = 0; i < contacts.getItemCount(); i++) if (contacts.getTitle(i).equals(title)) return i;
        return -1;
    }

    private static void waitForRow(final String title, final int icon) throws Exception {
        AppDriver.waitUntil(title + " with icon " + icon, new Callable() {
            public Object call() { return row(title) >= 0 && contacts.getIcon(row(title)) == StatusIcons.getStatusIcon(icon); }
        });
    }

    /** Fills the add-a-contact form of the menu item and returns the popup text, back on Contacts. */
    private static String addSkypeName(String name) throws Exception {
        menu("Add a contact", "Skype Name");
        AppDriver.waitFor(NumberInputScreen.class);
        AppDriver.type(name);
        AppDriver.key(AppDriver.LEFT_SOFT);                       // Done
        return dismiss();
    }

    private static String addNumber(String name, String number) throws Exception {
        menu("Add a contact", "Phone number");
        AppDriver.waitFor(EditForm.class);
        AppDriver.type(name);
        AppDriver.key(AppDriver.DOWN);
        AppDriver.type(number);
        AppDriver.key(AppDriver.LEFT_SOFT);                       // Done
        return dismiss();
    }

    private static String dismiss() throws Exception {
        String text = popup();
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
        return text;
    }

    @BeforeClass
    public static void signIn() throws Exception {
        AppDriver.start("alice123:secret", "bob12345:secret:Bob Builder", "carol123:secret", "dave1234:secret:Dave");
        alice = AppDriver.login("alice123", "secret");
        carol = AppDriver.login("carol123", "secret");
        for (String other : new String[] { "bob12345", "dave1234" }) {
            AppDriver.get("add_buddy.pl?key=" + AppDriver.login(other, "secret") + "&user=alice123");
            AppDriver.get("add_buddy.pl?key=" + alice + "&user=" + other);
        }
        contacts = AppDriver.signIn("alice123", "secret");
    }

    @Test
    public void addSkypeContactSendsTheRequest() throws Exception {
        assertTrue(addSkypeName("carol123").contains("carol123"));
        waitForRow("carol123", 6);                                // pending
        assertTrue(AppDriver.get("buddy_txt_list.pl?key=" + carol + "&full=1").contains("&auth="));
    }

    @Test
    public void addSkypeOutNumber() throws Exception {
        assertTrue(addNumber("Office", "+441632960099").contains("Office"));
        waitForRow("Office", 8);
        assertTrue(AppDriver.get("buddy_txt_list.pl?key=" + alice + "&full=1").contains("=%2B441632960099:Office:SKYPEOUT"));
    }

    @Test
    public void removeContact() throws Exception {
        waitForRow("Dave", 0);
        while (!contacts.getSelectedItem().getId().equals("dave1234")) AppDriver.key(AppDriver.DOWN);
        menu("Remove contact");
        assertTrue(popup().contains("remove Dave?"));
        AppDriver.key(AppDriver.LEFT_SOFT);                       // Yes
        assertTrue(dismiss().contains("Removed"));
        assertTrue(row("Dave") < 0);
        assertFalse(AppDriver.get("buddy_txt_list.pl?key=" + alice + "&full=1").contains("dave1234"));
    }

    @Test
    public void addContactRefusesWhatCannotBeAdded() throws Exception {
        assertTrue(addSkypeName("alice123").contains("cannot add yourself"));
        assertTrue(addSkypeName("bob12345").contains("already in your Contacts"));
        assertTrue(addSkypeName("ab").contains("at least six characters"));
        assertTrue(addSkypeName("nobody99").contains("Adding contact failed"));    // the gateway refuses
        assertTrue(addNumber("Short", "123").contains("too short"));
        AppDriver.pause(500);
        for (String gone : new String[] { "nobody99", "Short", "123" }) assertTrue(gone, row(gone) < 0);
    }
}
