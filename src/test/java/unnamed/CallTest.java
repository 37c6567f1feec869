package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** Calls on a phone that dials the secret as DTMF after a pause (SE/K800I, with the W660I layout: ";postd="). */
public class CallTest {

    private static String alice;

    @BeforeClass
    public static void startOnAPhoneWithDtmf() throws Exception {
        File book = File.createTempFile("contacts", ".txt");
        book.deleteOnExit();
        FileWriter out = new FileWriter(book);
        out.write("Dave Jones;work=+441632960003\nGranny Smith;home=+441632960001;mobile=+447700900002\n");
        out.close();
        System.setProperty("pim.contacts", book.getPath());
        start(new String[] { "--user", "alice123:secret", "--user", "bob12345:secret:Bob Builder" }, "DeviceName: SE/K800I\nFamilyRef: SE/W660I");
        alice = login("alice123", "secret");
        String bob = login("bob12345", "secret");
        get("add_buddy.pl?key=" + bob + "&user=alice123");
        get("add_buddy.pl?key=" + alice + "&user=bob12345");
        signIn("alice123", "secret");
    }

    /** Waits for the next dial and checks it: the gateway's number, the pause, and a secret of this account. */
    private static void dialled(int count) throws Exception {
        waitForPlatformRequests(count);
        String url = (String) requests.lastElement();
        String next = StringUtils.getParameter(get("prepare_call.pl?key=" + alice + "&to=bob12345"), "secret=");
        assertTrue(url, url.matches("tel:\\+442079460000;postd=\\d{6}"));
        assertEquals(next.substring(0, 4), url.substring(url.length() - 6, url.length() - 2));
        assertEquals(Integer.parseInt(next.substring(4)) - 1, Integer.parseInt(url.substring(url.length() - 2)));
    }

    @Test
    public void callContactDialsTheGatewayAndTheSecret() throws Exception {
        waitFor(MainMenuScreen.class);
        int before = requests.size();
        key(FIRE);
        dialled(before + 1);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void callNumberThenAddIt() throws Exception {
        int before = requests.size();
        waitFor(MainMenuScreen.class);
        menu("Call phones abroad", "Dial number");
        waitFor(CallScreen.class);
        type("00447700900123");
        key(LEFT_SOFT);                           // OK
        dialled(before + 1);
        assertTrue(popupText().contains("add the previously dialed number"));
        key(LEFT_SOFT);
        waitFor(EditForm.class);
        assertTrue(drawnTexts().contains("00447700900123"));
        type("Plumber");
        key(LEFT_SOFT);                           // Done
        assertTrue(popupText().contains("Plumber"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        waitForContactRow("Plumber", 8);
        assertTrue(get("buddy_txt_list.pl?key=" + alice + "&full=1").contains("=%2B447700900123:Plumber:SKYPEOUT"));
    }

    @Test
    public void callFromThePhoneBook() throws Exception {
        int before = requests.size();
        waitFor(MainMenuScreen.class);
        menu("Call phones abroad", "Look in phonebook");
        waitFor(AddressListScreen.class);
        assertTrue(drawnTexts().containsAll(Arrays.asList("Dave Jones", "Granny Smith")));
        key(DOWN);
        key(FIRE);                                // Granny: two numbers
        waitFor(ItemGroupPanel.class);
        assertTrue(drawnTexts().containsAll(Arrays.asList("+441632960001", "+447700900002")));
        key(DOWN);
        key(FIRE);
        dialled(before + 1);
        popupText();                              // add it? -> the form shows the number dialled
        key(LEFT_SOFT);
        waitFor(EditForm.class);
        assertTrue(drawnTexts().contains("+447700900002"));
        key(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }
}
