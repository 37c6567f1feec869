package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static unnamed.AppDriver.*;

/** J30 minimise and J33 on a Sony Ericsson (Skype.jad's SE/W660I): a new message while minimised posts "New Message" to the activity menu. */
public class SonyEricssonTest {

    /** What the stand-in UIActivityMenu prints, besides the console. */
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static int events() {
        String s = printed.toString();
        int n = 0;
        for (int i = s.indexOf("UIActivityMenu event: Skype - New Message"); i >= 0; i = s.indexOf("UIActivityMenu event", i + 1)) n++;
        return n;
    }

    @Test
    public void messageWhileMinimisedPostsActivityEvent() throws Exception {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                synchronized (printed) { printed.write(b); }
            }
        }, true));
        start(new String[] { "--user", "alice123:secret", "--user", "bob12345:secret", "--fg", "1", "--bg", "1" }, "");
        String bob = addAuthorizedContacts("alice123", "bob12345")[0];
        signIn("alice123", "secret");
        String room = createChat(bob, "alice123");

        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=first");   // in the foreground: no event
        waitUntil("the first message", new Callable() {
            public Object call() {
                return Boolean.valueOf(AppRegistry.getChatRooms().getCount() > 0
                    && AppRegistry.getChatRooms().getRoom(0).hasUnreadMessages());
            }
        });
        assertEquals(0, events());

        menu("Minimise");
        MainCanvas.getInstance().hideNotify();   // the phone hides the canvas on setCurrent(null); MicroEmulator ignores null
        waitUntil("the app in the background", new Callable() {
            public Object call() {
                return Boolean.valueOf(AppLifecycle.isInBackground());
            }
        });

        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=are%20you%20there");
        waitUntil("a New Message activity event", new Callable() {
            public Object call() {
                return Boolean.valueOf(events() == 1);
            }
        });
    }
}
