package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SignInTest {
    @Test
    public void signInShowsContactsWithPresence() throws Exception {
        AppDriver.start("alice123:secret", "bob12345:secret");
        MainMenuScreen contacts = AppDriver.signIn("alice123", "secret");
        assertEquals(0, contacts.getItemCount());
    }
}
