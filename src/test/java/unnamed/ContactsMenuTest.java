package unnamed;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsTest.choose;
import static unnamed.ContactsTest.menu;
import static unnamed.ContactsTest.menuLabels;
import static unnamed.ContactsTest.popup;
import static unnamed.ContactsTest.presenceSeenBy;

public class ContactsMenuTest {

    /** Opens the item, checks the screen it reaches, and goes back with the right soft key. */
    private static void reaches(Class target, String... labels) throws Exception {
        menu(labels);
        AppDriver.waitFor(target);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
    }

    @Test
    public void everyContactsMenuItemReachesItsTarget() throws Exception {
        AppDriver.start("alice123:secret", "bob12345:secret");
        final String bob = AppDriver.login("bob12345", "secret");
        String alice = AppDriver.login("alice123", "secret");
        AppDriver.get("add_buddy.pl?key=" + bob + "&user=alice123");
        AppDriver.get("add_buddy.pl?key=" + alice + "&user=bob12345");
        AppDriver.get("logout.pl?key=" + alice);
        AppDriver.signIn("alice123", "secret");

        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertEquals(Arrays.asList("Call", "Start chat", "Change status", "Refresh now", "Add a contact", "Remove contact",
            "Call phones abroad", "Skype Credit", "Settings", "About", "Help", "Sign out", "Minimise", "Exit"), menuLabels());
        AppDriver.key(AppDriver.RIGHT_SOFT);                      // Cancel

        menu("Call");
        AppDriver.waitUntil("a dial", new Callable() {
            public Object call() { return AppDriver.requests.size() == 1; }
        });
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Start chat");
        AppDriver.waitFor(MultiSelectScreen.class);
        AppDriver.key(AppDriver.RIGHT_SOFT);                      // Cancel, then Yes
        AppDriver.waitFor(PopupScreen.class);
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Change status");
        assertEquals(Arrays.asList("Online", "Away", "Not available", "Invisible"), menuLabels());
        AppDriver.key(AppDriver.RIGHT_SOFT);                      // Cancel closes the menus
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Refresh now");
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Add a contact", "Skype Name");
        AppDriver.waitFor(NumberInputScreen.class);
        AppDriver.key(AppDriver.RIGHT_SOFT);                      // "Add": a phone number instead
        AppDriver.waitFor(EditForm.class);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
        reaches(EditForm.class, "Add a contact", "Phone number");
        menu("Remove contact");
        assertTrue(popup().contains("bob12345"));
        AppDriver.key(AppDriver.RIGHT_SOFT);                      // No
        AppDriver.waitFor(MainMenuScreen.class);
        reaches(CallScreen.class, "Call phones abroad", "Dial number");
        reaches(AddressListScreen.class, "Call phones abroad", "Look in phonebook");
        menu("Skype Credit");
        popup();
        AppDriver.key(AppDriver.LEFT_SOFT);
        reaches(SettingsScreen.class, "Settings");
        menu("About");
        AppDriver.waitFor(SplashScreen.class);
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Help");
        AppDriver.waitFor(InfoScreen.class);
        AppDriver.key(AppDriver.LEFT_SOFT);                       // Back
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Minimise");                                         // Display.setCurrent(null): MicroEmulator keeps the canvas,
        AppDriver.key(AppDriver.RIGHT_SOFT);                      // with the menu still open
        AppDriver.waitFor(MainMenuScreen.class);
        menu("Sign out");
        AppDriver.waitFor(MainMenuScreen2.class);
        AppDriver.waitUntil("bob sees alice offline", new Callable() {
            public Object call() throws Exception { return "OFFLINE".equals(presenceSeenBy(bob, "alice123")); }
        });
    }
}
