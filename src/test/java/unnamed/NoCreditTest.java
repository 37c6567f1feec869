package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** No Skype Credit (SkypeOut off), on the JAD's SE/W660I, which cannot send DTMF. */
public class NoCreditTest {

    private static MainMenuScreen contacts;

    @BeforeClass
    public static void startWithoutCredit() throws Exception {
        start(new String[] { "--credit", "0", "--user", "alice123:secret", "--user", "bob12345:secret:Bob Builder" }, "");
        String alice = login("alice123", "secret"), bob = login("bob12345", "secret");
        get("add_buddy.pl?key=" + bob + "&user=alice123");
        get("add_buddy.pl?key=" + alice + "&user=bob12345");
        get("add_buddy.pl?key=" + alice + "&number=%2B447700900123&name=Flat%2042");
        contacts = signIn("alice123", "secret");
    }

    @Test
    public void skypeOutOffHidesNumbersAndRefusesPaidCalls() throws Exception {
        assertEquals(1, contacts.getItemCount());
        assertEquals("Bob Builder", contacts.getTitle(0));
        waitFor(MainMenuScreen.class);
        menu("Call phones abroad", "Dial number");
        waitFor(CallScreen.class);
        type("+447700900123");
        key(LEFT_SOFT);
        assertTrue(popupText().contains("Not enough Skype Credit"));
        key(LEFT_SOFT);
        waitFor(CallScreen.class);
        key(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void callWithoutDtmfDialsOnlyTheGateway() throws Exception {
        int before = requests.size();
        key(FIRE);
        waitForPlatformRequests(before + 1);
        assertEquals("tel:+442079460000", requests.lastElement());
        waitFor(MainMenuScreen.class);
    }
}
