package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J26: a server link in the sign-in notice (msg/url/caption) opens in the browser through PlatformRequestTask. */
public class UpdateTest {

    @Test
    public void signInNoticeLinkOpensInBrowser() throws Exception {
        start(new String[] { "--user", "alice123:secret", "--notice", "Skype 2.0 is out & free",
            "--notice-url", "http://127.0.0.1/get/skype 2.jad?lang=en&v=2", "--notice-caption", "Get it now" }, "");
        sendSignIn("alice123", "secret");
        waitUntil("the notice popup", () -> screen() instanceof PopupScreen && popupText().equals("Skype 2.0 is out & free"));
        Scene popup = screen();
        assertEquals("Get it now", popup.softKeys.leftCommand.getLabel());
        assertTrue(impl.AppSettings.getInstance().isLoggedIn());

        key(LEFT_SOFT);
        waitUntil("the link handed to the phone", () -> requests.contains("http://127.0.0.1/get/skype 2.jad?lang=en&v=2"));
    }
}
