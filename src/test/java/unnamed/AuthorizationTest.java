package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

public class AuthorizationTest {

    private static String bob;

    @BeforeClass
    public static void signInWithARequestWaiting() throws Exception {
        start("alice123:secret", "bob12345:secret:Bob Builder", "carol123:secret");
        bob = login("bob12345", "secret");
        get("add_buddy.pl?key=" + bob + "&user=alice123&msg=Hi%20Alice%2C%20it%27s%20Bob");
        sendSignIn("alice123", "secret");         // the request pops up instead of Contacts
    }

    @Test
    public void answerAnAuthorizationRequest() throws Exception {
        String request = popupText();
        assertTrue(request, request.contains("from bob12345"));
        key(LEFT_SOFT);                           // View
        assertTrue(popupText().contains("Hi Alice, it's Bob"));
        key(LEFT_SOFT);                           // Accept
        assertTrue(popupText().contains("added"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        assertEquals("ONLINE", presenceSeenBy(bob, "alice123"));
        waitForContactRow("Bob Builder", 0);
    }
}
