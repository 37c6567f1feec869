package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J26, S28: a newer version without an update link shows the error and opens nothing. */
public class UpdateCheckFailureTest {

    @Test
    public void noUpdateLinkShowsTheError() throws Exception {
        start(new String[] { "--user", "alice123:secret", "--ver", "1.1.0" }, "");
        sendSignIn("alice123", "secret");
        waitUntil("the update error", () -> screen() instanceof PopupScreen && popupText().equals("Currently unable to connect."));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        assertTrue(requests.isEmpty());
    }
}
