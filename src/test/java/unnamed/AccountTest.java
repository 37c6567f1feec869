package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J1 start-up and first-run notices, J2 welcome, J4 create account (passwords that differ, a short name, a taken name), J5 the name tips (menu and error popup), J28 sign out, J29 exit, J31 the welcome and registration menus. */
public class AccountTest {

    @Test
    public void newUserCreatesAccountSignsOutAndExits() throws Exception {
        start("taken123:secret");
        waitFor(SplashScreen.class);
        assertSees("1.0.0");
        toWelcome();
        assertSees("Sign In");
        assertSees("Create account");

        key(DOWN);
        key(LEFT_SOFT);
        waitFor(InfoScreen.class);
        assertSees("Terms of Service");
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);
        menu("Help");
        waitUntil("the name tips", () -> screenText().contains("Try adding numbers"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);
        typeIntoFields("newbie42", "pass1", "pass2", "newbie@example.com");
        key(LEFT_SOFT);
        waitUntil("the mismatch popup", () -> screenText().contains("Passwords don't match"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);

        key(UP);
        key(UP);
        key(UP);
        typeIntoFields("abc12", "pass1", "pass1");
        key(LEFT_SOFT);
        waitUntil("the short-name popup", () -> screenText().contains("at least six characters"));
        key(RIGHT_SOFT);
        waitUntil("the name tips", () -> screenText().contains("Try adding numbers"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);

        key(UP);
        key(UP);
        type("taken123");
        key(LEFT_SOFT);
        waitUntil("the name-taken popup", () -> screenText().contains("already taken"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);

        type("newbie42");
        key(LEFT_SOFT);
        waitUntil("the welcome popup", () -> screenText().contains("Your Skype account is set up"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        assertTrue(get("buddy_txt_list.pl?key=" + login("newbie42", "pass1") + "&full=1").startsWith("status=3"));

        menu("Sign out");
        waitFor(WelcomeScreen.class);
        assertEquals(false, impl.AppSettings.getInstance().isLoggedIn());
        menu("Exit");
        waitUntil("the MIDlet destroyed", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != impl.MainMIDlet.instance);
    }
}
