package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static unnamed.AppDriver.*;

/** J26: the gateway names a newer client version at sign-in, so the update check runs and opens the link it gives. */
public class UpdateCheckTest {

    @Test
    public void newVersionOpensTheUpdateLink() throws Exception {
        start(new String[] { "--user", "alice123:secret", "--ver", "1.1.0", "--update-url", "http://127.0.0.1/get/skype 2.jad?v=1.1.0" }, "");
        signIn("alice123", "secret");
        waitForPlatformRequests(1);
        assertEquals("http://127.0.0.1/get/skype 2.jad?v=1.1.0", requests.lastElement());
        waitFor(MainMenuScreen.class);
    }
}
