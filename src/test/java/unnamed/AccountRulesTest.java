package unnamed;

import org.junit.Test;

import static unnamed.AppDriver.*;

/** The checks J3 and J4 rest on: the engine's name, password and e-mail rules, each with its own message, and the typed values kept for a retry. */
public class AccountRulesTest {

    @Test
    public void badNamesPasswordsAndEmailAreRefusedWithTheirMessage() throws Exception {
        start("alice123:secret");
        toWelcome();
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        typeIntoFields("1alice23", "secret");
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
        waitFor(WelcomeScreen.class);
        key(DOWN);
        key(LEFT_SOFT);
        waitFor(InfoScreen.class);
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);
        typeIntoFields("newbie42", "pass1", "pass1", "newbie.example.com");
        key(LEFT_SOFT);
        waitUntil("the e-mail popup", () -> screenText().contains("Email address is not valid!"));
    }

    /** Signs in with the form as it is; expects the error popup with the text, then OK back to the form. */
    private static void refused(String message) throws Exception {
        key(LEFT_SOFT);
        waitUntil("the popup \"" + message + "\"", () -> screenText().contains(message));
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
    }
}
