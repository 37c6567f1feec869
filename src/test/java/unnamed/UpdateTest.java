package unnamed;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J26: a server link in the sign-in notice (msg/url/caption) opens in the browser through PlatformRequestTask. */
public class UpdateTest {

    /** The texts of the labels on a screen or popup. */
    static String texts(Widget w) {
        StringBuffer sb = new StringBuffer();
        if (w instanceof LabelItem && ((LabelItem) w).text != null) sb.append(((LabelItem) w).text).append('\n');
        if (w instanceof ArrowListItem) {                   // a menu item: its label field
            try {
                java.lang.reflect.Field f = ArrowListItem.class.getDeclaredField("text");
                f.setAccessible(true);
                sb.append(texts((Widget) f.get(w)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (w.children != null)
            for (int i = 0; i < w.children.length; i++)
                if (w.children[i] != null) sb.append(texts(w.children[i]));
        return sb.toString();
    }

    /** Splash -> notices -> welcome -> sign-in form, typed and sent; the sign-in result is left on screen. */
    static void sendSignIn(String name, String password) throws Exception {
        waitFor(SplashScreen.class);
        key(LEFT_SOFT);
        waitFor(InfoScreen.class);
        key(LEFT_SOFT);
        pause(300);
        key(LEFT_SOFT);
        waitFor(MainMenuScreen2.class);
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        type(name);
        key(DOWN);
        type(password);
        key(LEFT_SOFT);
    }

    @Test
    public void signInNoticeLinkOpensInBrowser() throws Exception {
        start(new String[] { "--user", "alice123:secret", "--notice", "Skype 2.0 is out & free",
            "--notice-url", "http://127.0.0.1/get/skype 2.jad?lang=en&v=2", "--notice-caption", "Get it now" }, "");
        sendSignIn("alice123", "secret");
        waitUntil("the notice popup", new Callable() {
            public Object call() {
                return Boolean.valueOf(screen() instanceof PopupScreen && texts(screen().getContainer()).equals("Skype 2.0 is out & free\n"));
            }
        });
        Scene popup = screen();
        assertEquals("Get it now", popup.screen.leftCommand.getLabel());
        assertTrue(impl.AppSettings.getInstance().isLoggedIn());

        key(LEFT_SOFT);
        waitUntil("the link handed to the phone", new Callable() {
            public Object call() {
                return Boolean.valueOf(requests.contains("http://127.0.0.1/get/skype 2.jad?lang=en&v=2"));
            }
        });
    }
}
