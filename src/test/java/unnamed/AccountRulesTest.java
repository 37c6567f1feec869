package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static unnamed.AccountTest.*;
import static unnamed.AppDriver.*;

/** The checks J3 and J4 rest on: the engine's name, password and e-mail rules, each with its own message, and the typed values kept for a retry. */
public class AccountRulesTest {

    @Test
    public void badNamesPasswordsAndEmailAreRefusedWithTheirMessage() throws Exception {
        start("alice123:secret");
        toWelcome();
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        type("1alice23");
        key(DOWN);
        type("secret");
        refused("must start with a latin letter");
        assertSees("1alice23");
        assertSees("******");                   // the password is kept for the retry

        type("alice 123");
        refused("invalid characters");
        type("alice123");
        key(DOWN);
        type("abc");
        refused("password must be at least four characters");

        menu("Back");
        waitFor(MainMenuScreen2.class);
        key(DOWN);
        key(LEFT_SOFT);
        waitFor(InfoScreen.class);
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);
        fill("newbie42", "pass1", "pass1", "newbie.example.com");
        key(LEFT_SOFT);
        waitUntil("the e-mail popup", () -> text().contains("Email address is not valid!"));
    }

    /** Signs in with the form as it is; expects the error popup with the text, then OK back to the form. */
    private static void refused(String message) throws Exception {
        key(LEFT_SOFT);
        waitUntil("the popup \"" + message + "\"", () -> text().contains(message));
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
    }
}
