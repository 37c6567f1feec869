package unnamed;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsTest.menu;
import static unnamed.ContactsTest.popup;

/** No Skype Credit (SkypeOut off), on the JAD's SE/W660I, which cannot send DTMF. */
public class NoCreditTest {

    private static MainMenuScreen contacts;

    @BeforeClass
    public static void signIn() throws Exception {
        AppDriver.start(new String[] { "--credit", "0", "--user", "alice123:secret", "--user", "bob12345:secret:Bob Builder" }, "");
        String alice = AppDriver.login("alice123", "secret"), bob = AppDriver.login("bob12345", "secret");
        AppDriver.get("add_buddy.pl?key=" + bob + "&user=alice123");
        AppDriver.get("add_buddy.pl?key=" + alice + "&user=bob12345");
        AppDriver.get("add_buddy.pl?key=" + alice + "&number=%2B447700900123&name=Flat%2042");
        contacts = AppDriver.signIn("alice123", "secret");
    }

    @Test
    public void skypeOutOffHidesNumbersAndRefusesPaidCalls() throws Exception {
        assertEquals(1, contacts.getItemCount());
        assertEquals("Bob Builder", contacts.getTitle(0));
        menu("Call phones abroad", "Dial number");
        AppDriver.waitFor(CallScreen.class);
        AppDriver.type("+447700900123");
        AppDriver.key(AppDriver.LEFT_SOFT);
        assertTrue(popup().contains("Not enough Skype Credit"));
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(CallScreen.class);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
    }

    @Test
    public void callWithoutDtmfDialsOnlyTheGateway() throws Exception {
        final int before = AppDriver.requests.size();
        AppDriver.key(AppDriver.FIRE);
        AppDriver.waitUntil("a dial", new Callable() {
            public Object call() { return AppDriver.requests.size() == before + 1; }
        });
        assertEquals("tel:+442079460000", AppDriver.requests.lastElement());
        AppDriver.waitFor(MainMenuScreen.class);
    }
}
