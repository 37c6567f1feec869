package unnamed;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsTest.menu;
import static unnamed.ContactsTest.popup;
import static unnamed.ContactsTest.presenceSeenBy;

public class AuthorizationTest {

    private static String bob, carol;
    private static MainMenuScreen contacts;

    /** Row of the contact with this title, or -1. */
    private static int row(String title) {
        for (int i = 0; i < contacts.getItemCount(); i++) if (contacts.getTitle(i).equals(title)) return i;
        return -1;
    }

    private static void waitForRow(final String title, final int icon) throws Exception {
        AppDriver.waitUntil(title + " with icon " + icon, new Callable() {
            public Object call() { return row(title) >= 0 && contacts.getIcon(row(title)) == StatusIcons.getStatusIcon(icon); }
        });
    }

    @BeforeClass
    public static void signIn() throws Exception {
        AppDriver.start("alice123:secret", "bob12345:secret:Bob Builder", "carol123:secret");
        bob = AppDriver.login("bob12345", "secret");
        carol = AppDriver.login("carol123", "secret");
        AppDriver.get("add_buddy.pl?key=" + bob + "&user=alice123&msg=Hi%20Alice%2C%20it%27s%20Bob");
        AppDriver.waitFor(SplashScreen.class);                    // AppDriver.signIn, up to the request that pops up
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(InfoScreen.class);
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.pause(300);
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(MainMenuScreen2.class);
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(SignInScreen.class);
        AppDriver.type("alice123");
        AppDriver.key(AppDriver.DOWN);
        AppDriver.type("secret");
        AppDriver.key(AppDriver.LEFT_SOFT);
        contacts = MainMenuScreen.getInstance();
    }

    @Test
    public void answerAnAuthorizationRequest() throws Exception {
        String request = popup();
        assertTrue(request, request.contains("from bob12345"));
        AppDriver.key(AppDriver.LEFT_SOFT);                       // View
        assertTrue(popup().contains("Hi Alice, it's Bob"));
        AppDriver.key(AppDriver.LEFT_SOFT);                       // Accept
        assertTrue(popup().contains("added"));
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
        assertEquals("ONLINE", presenceSeenBy(bob, "alice123"));
        waitForRow("Bob Builder", 0);
    }
}
