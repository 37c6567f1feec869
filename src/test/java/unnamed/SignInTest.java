package unnamed;

import com.sun.net.httpserver.HttpServer;

import impl.AppSettings;

import java.net.InetSocketAddress;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J3 sign in: the sign-in menu, cancel, a failed sign-in with its error popup and Help, then success (stored for the next start); J28 sign out. */
public class SignInTest {
    static volatile long delay;

    @Test
    public void signInAfterCancelAndWrongPassword() throws Exception {
        // the JAD's server is a relay that can hold the first request back, so that there is time to cancel
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            pause(delay);
            byte[] body;
            try {
                body = get(ex.getRequestURI().toString().substring(1)).getBytes("US-ASCII");
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        relay.start();
        start(new String[] { "--user", "alice123:secret" }, "ServerUrl: http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        toWelcome();
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        assertNull("no Sign in while the fields are empty", screen().softKeys.leftCommand);
        menu("Back");
        waitFor(WelcomeScreen.class);

        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        typeIntoFields("alice123", "secret");
        delay = 3000;
        key(LEFT_SOFT);
        waitUntil("Signing in", () -> screenText().contains("Signing in"));
        key(RIGHT_SOFT);
        delay = 0;
        assertSees("Cancelling...");
        waitFor(WelcomeScreen.class);

        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        assertSees("alice123");
        key(DOWN);
        type("wrong1");
        key(LEFT_SOFT);
        waitUntil("the error popup", () -> screen() instanceof PopupScreen && screenText().contains("Help"));
        assertSees("We couldn't sign you in");
        key(RIGHT_SOFT);
        waitUntil("the sign-in help", () -> screenText().contains("For help and assistance"));
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        assertSees("alice123");
        assertTrue("the wrong password is not kept", !screenText().contains("******"));

        key(DOWN);
        type("secret");
        key(DOWN);
        key(FIRE);                          // Sign in automatically
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        assertEquals("secret", storedSettings().getPassword());
        assertEquals(true, storedSettings().getRememberLogin());

        // signed out: the next start shows the welcome screen with the name filled in
        menu("Sign out");
        waitFor(WelcomeScreen.class);
        assertEquals("alice123", storedSettings().getSkypeName());
        assertEquals("", storedSettings().getPassword());
        assertEquals(false, storedSettings().getRememberLogin());
        relay.stop(0);
    }
}
