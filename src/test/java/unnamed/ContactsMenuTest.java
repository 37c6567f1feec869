package unnamed;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

public class ContactsMenuTest {

    /** Opens the item, checks the screen it reaches, and goes back with the right soft key. */
    private static void reaches(Class target, String... labels) throws Exception {
        waitFor(MainMenuScreen.class);
        menu(labels);
        waitFor(target);
        key(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void everyContactsMenuItemReachesItsTarget() throws Exception {
        start("alice123:secret", "bob12345:secret");
        final String bob = addAuthorizedContacts("alice123", "bob12345")[0];
        signIn("alice123", "secret");

        key(RIGHT_SOFT);
        assertEquals(Arrays.asList("Call", "Start chat", "Change status", "Refresh now", "Add a contact", "Remove contact",
            "Call phones abroad", "Skype Credit", "Settings", "About", "Help", "Sign out", "Minimise", "Exit"), menuLabels());
        key(RIGHT_SOFT);                          // Cancel
        waitFor(MainMenuScreen.class);

        // not repeated here, as their own tests open them from this menu: Add a contact > Phone number (ContactEditTest),
        // Call phones abroad > Dial number (CallTest), Skype Credit (ContactsTest), About and Exit (AccountAutoSignInTest),
        // Minimise (SonyEricssonTest)

        menu("Call");
        waitForPlatformRequests(1);
        waitFor(MainMenuScreen.class);
        menu("Start chat");
        waitFor(MultiSelectScreen.class);
        key(RIGHT_SOFT);                          // Cancel, then Yes
        waitFor(PopupScreen.class);
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        menu("Change status");
        assertEquals(Arrays.asList("Online", "Away", "Not available", "Invisible"), menuLabels());
        key(RIGHT_SOFT);                          // Cancel closes the menus
        waitFor(MainMenuScreen.class);
        menu("Refresh now");
        waitFor(MainMenuScreen.class);
        menu("Add a contact", "Skype Name");
        waitFor(NumberInputScreen.class);
        key(RIGHT_SOFT);                      // "Add": a phone number instead
        waitFor(EditForm.class);
        key(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
        menu("Remove contact");
        assertTrue(popupText().contains("bob12345"));
        key(RIGHT_SOFT);                          // No
        waitFor(MainMenuScreen.class);
        reaches(AddressListScreen.class, "Call phones abroad", "Look in phonebook");
        reaches(SettingsScreen.class, "Settings");
        waitFor(MainMenuScreen.class);
        menu("Help");
        waitFor(InfoScreen.class);
        key(LEFT_SOFT);                           // Back
        waitFor(MainMenuScreen.class);
        menu("Sign out");
        waitFor(WelcomeScreen.class);
        waitUntil("bob sees alice offline", () -> "OFFLINE".equals(presenceSeenBy(bob, "alice123")));
    }
}
