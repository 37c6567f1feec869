package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsTest.menu;
import static unnamed.ContactsTest.popup;

/** Calls on a phone that dials the secret as DTMF after a pause (SE/K800I, with the W660I layout: ";postd="). */
public class CallTest {

    private static String alice;

    @BeforeClass
    public static void signIn() throws Exception {
        File book = File.createTempFile("contacts", ".txt");
        book.deleteOnExit();
        FileWriter out = new FileWriter(book);
        out.write("Dave Jones;work=+441632960003\nGranny Smith;home=+441632960001;mobile=+447700900002\n");
        out.close();
        System.setProperty("pim.contacts", book.getPath());
        AppDriver.start(new String[] { "--user", "alice123:secret", "--user", "bob12345:secret:Bob Builder" }, "DeviceName: SE/K800I\nFamilyRef: SE/W660I");
        alice = AppDriver.login("alice123", "secret");
        String bob = AppDriver.login("bob12345", "secret");
        AppDriver.get("add_buddy.pl?key=" + bob + "&user=alice123");
        AppDriver.get("add_buddy.pl?key=" + alice + "&user=bob12345");
        AppDriver.signIn("alice123", "secret");
    }

    /** Waits for the next dial and checks it: the gateway's number, the pause, and a secret of this account. */
    private static void dialled(int count) throws Exception {
        AppDriver.waitUntil("dial " + count, new Callable() {
            public Object call() { return AppDriver.requests.size() == count; }
        });
        String url = (String) AppDriver.requests.lastElement();
        String next = StringUtils.getParameter(AppDriver.get("prepare_call.pl?key=" + alice + "&to=bob12345"), "secret=");
        assertTrue(url, url.matches("tel:\\+442079460000;postd=\\d{6}"));
        assertEquals(next.substring(0, 4), url.substring(url.length() - 6, url.length() - 2));
        assertEquals(Integer.parseInt(next.substring(4)) - 1, Integer.parseInt(url.substring(url.length() - 2)));
    }

    @Test
    public void callContactDialsTheGatewayAndTheSecret() throws Exception {
        AppDriver.waitFor(MainMenuScreen.class);
        int before = AppDriver.requests.size();
        AppDriver.key(AppDriver.FIRE);
        dialled(before + 1);
        AppDriver.waitFor(MainMenuScreen.class);
    }

    @Test
    public void callNumberThenAddIt() throws Exception {
        int before = AppDriver.requests.size();
        menu("Call phones abroad", "Dial number");
        AppDriver.waitFor(CallScreen.class);
        AppDriver.type("00447700900123");
        AppDriver.key(AppDriver.LEFT_SOFT);                       // OK
        dialled(before + 1);
        assertTrue(popup().contains("add the previously dialed number"));
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(EditForm.class);
        assertTrue(ContactsTest.shown().contains("00447700900123"));
        AppDriver.type("Plumber");
        AppDriver.key(AppDriver.LEFT_SOFT);                       // Done
        assertTrue(popup().contains("Plumber"));
        AppDriver.key(AppDriver.LEFT_SOFT);
        final MainMenuScreen contacts = (MainMenuScreen) AppDriver.waitFor(MainMenuScreen.class);
        AppDriver.waitUntil("Plumber listed", new Callable() {
            public Object call() {
                for (int i = 0; i < contacts.getItemCount(); i++)
                    if (contacts.getTitle(i).equals("Plumber")) return contacts.getIcon(i) == StatusIcons.getStatusIcon(8);
                return false;
            }
        });
        assertTrue(AppDriver.get("buddy_txt_list.pl?key=" + alice + "&full=1").contains("=%2B447700900123:Plumber:SKYPEOUT"));
    }

    @Test
    public void callFromThePhoneBook() throws Exception {
        int before = AppDriver.requests.size();
        menu("Call phones abroad", "Look in phonebook");
        AppDriver.waitFor(AddressListScreen.class);
        assertTrue(ContactsTest.shown().containsAll(Arrays.asList("Dave Jones", "Granny Smith")));
        AppDriver.key(AppDriver.DOWN);
        AppDriver.key(AppDriver.FIRE);                            // Granny: two numbers
        AppDriver.waitFor(ItemGroupPanel.class);
        assertTrue(ContactsTest.shown().containsAll(Arrays.asList("+441632960001", "+447700900002")));
        AppDriver.key(AppDriver.DOWN);
        AppDriver.key(AppDriver.FIRE);
        dialled(before + 1);
        popup();                                                  // add it? -> the form shows the number dialled
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(EditForm.class);
        assertTrue(ContactsTest.shown().contains("+447700900002"));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
    }
}
