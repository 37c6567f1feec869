package unnamed;

import impl.AppSettings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J1/J3 the automatic sign-in at start-up ("Sign me in: When Skype starts" with a stored name and password), J27 about, J29 exit while signed in. */
public class AccountAutoSignInTest {

    @Test
    public void storedAccountSignsInAtStartThenAboutAndExit() throws Exception {
        start("alice123:secret");
        waitFor(SplashScreen.class);
        // what an earlier run stored, written by the program's save; the next getInstance reads it back from "DATA"
        AppSettings earlier = AppSettings.getInstance();
        earlier.markInitialized();
        earlier.setCredentials("alice123", "secret", true);
        earlier.save();
        replaceSettingsInstance(null);

        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        assertTrue(AppSettings.getInstance() != earlier && AppSettings.getInstance().isLoggedIn());
        assertEquals("alice123", AppSettings.getInstance().getSkypeName());

        menu("About");
        waitFor(SplashScreen.class);
        assertSees("Copyright");
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);

        menu("Exit");
        waitUntil("Exiting...", () -> screenText().contains("Exiting..."));
        waitUntil("the MIDlet destroyed", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != impl.MainMIDlet.instance);
    }
}
