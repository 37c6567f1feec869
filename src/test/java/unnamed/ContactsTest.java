package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

public class ContactsTest {

    private static String bob;
    private static MainMenuScreen contacts;

    @BeforeClass
    public static void startWithContacts() throws Exception {
        start("alice123:secret", "bob12345:secret:Bob Builder");
        String alice = login("alice123", "secret");
        bob = login("bob12345", "secret");
        get("add_buddy.pl?key=" + bob + "&user=alice123");
        get("add_buddy.pl?key=" + alice + "&user=bob12345");
        get("add_buddy.pl?key=" + alice + "&number=%2B447700900123&name=Flat%2042");
        get("set_status.pl?key=" + bob + "&status=AWAY");
        get("logout.pl?key=" + alice);
        contacts = signIn("alice123", "secret");
    }

    @Test
    public void contactsShowPresenceAndFilterByTyping() throws Exception {
        waitUntil("two contacts", () -> contacts.getItemCount() == 2);
        assertEquals("Bob Builder", contacts.getTitle(0));
        assertSame(StatusIcons.getStatusIcon(3), contacts.getIcon(0));      // away
        assertEquals("Flat 42", contacts.getTitle(1));
        assertSame(StatusIcons.getStatusIcon(8), contacts.getIcon(1));      // SkypeOut
        assertTrue(drawnTexts().contains("Call"));
        key('4');
        assertEquals(1, contacts.getItemCount());
        assertEquals("Flat 42", contacts.getTitle(0));
        key(CLEAR);
        assertEquals(2, contacts.getItemCount());
        key('b');                           // letters filter too
        assertEquals(1, contacts.getItemCount());
        assertEquals("Bob Builder", contacts.getTitle(0));
        key(CLEAR);

        menu("Settings");                   // Contacts abroad: Only international hides the numbers of the own country (+44)
        waitFor(SettingsScreen.class);
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(FIRE);
        key(LEFT_SOFT);
        waitUntil("Saved!", () -> screenText().contains("Saved!"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        waitUntil("only Bob", () -> contacts.getItemCount() == 1);
        assertEquals("Bob Builder", contacts.getTitle(0));
    }

    @Test
    public void ownStatusIsSeenByTheOtherClient() throws Exception {
        assertEquals("ONLINE", presenceSeenBy(bob, "alice123"));
        waitFor(MainMenuScreen.class);
        menu("Change status", "Away");
        waitFor(MainMenuScreen.class);
        waitUntil("bob sees alice away", () -> "AWAY".equals(presenceSeenBy(bob, "alice123")));
        menu("Change status", "Online");
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void creditShowsTheBalance() throws Exception {
        waitFor(MainMenuScreen.class);
        menu("Skype Credit");
        String text = popupText();
        assertTrue(text, text.contains("10.00 EUR"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
    }
}
