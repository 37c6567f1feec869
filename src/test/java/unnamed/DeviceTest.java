package unnamed;

import com.lge.midlet.MIDletStateRegistry;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static unnamed.AppDriver.*;

/** J33 on the LG U990: a launch parameter calls that contact after sign-in; background/foreground through the phone's registry. */
public class DeviceTest {

    static int count(String prefix) {
        int n = 0;
        for (int i = 0; i < requests.size(); i++)
            if (((String) requests.elementAt(i)).startsWith(prefix)) n++;
        return n;
    }

    static void waitForRequests(final String prefix, final int n) throws Exception {
        waitUntil(n + " platform requests " + prefix + " in " + requests, new Callable() {
            public Object call() {
                return Boolean.valueOf(count(prefix) >= n);
            }
        });
    }

    @Test
    public void lgLaunchParameterCallsContactAfterSignIn() throws Exception {
        System.setProperty("launchparameters", "bob12345");
        start(new String[] { "--user", "alice123:secret", "--user", "bob12345:secret", "--fg", "1", "--bg", "1",
            "--dial", "+442079460000" }, "DeviceName: LG/U990");
        String bob = addAuthorizedContacts("alice123", "bob12345")[0];

        signIn("alice123", "secret");
        waitForRequests("tel:+442079460000p", 1);           // the pending call of the launch parameter

        MIDletStateRegistry.setState(1);                     // the phone puts the MIDlet in the background
        get("chat_send.pl?key=" + bob + "&iskootId=" + createChat(bob, "alice123") + "&msg=are%20you%20there");
        waitForRequests("change-state:foreground", 1);       // a new message brings it back (Refreshable.refresh)

        MIDletStateRegistry.setState(0);                     // foreground with the launch parameter still set
        waitForRequests("tel:+442079460000p", 2);
        assertEquals(0, count("http"));
    }
}
