package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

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
        waitUntil("the name tips", () -> text().contains("Try adding numbers"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);
        fill("newbie42", "pass1", "pass2", "newbie@example.com");
        key(LEFT_SOFT);
        waitUntil("the mismatch popup", () -> text().contains("Passwords don't match"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);

        key(UP);
        key(UP);
        key(UP);
        fill("abc12", "pass1", "pass1");
        key(LEFT_SOFT);
        waitUntil("the short-name popup", () -> text().contains("at least six characters"));
        key(RIGHT_SOFT);
        waitUntil("the name tips", () -> text().contains("Try adding numbers"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);

        key(UP);
        key(UP);
        type("taken123");
        key(LEFT_SOFT);
        waitUntil("the name-taken popup", () -> text().contains("already taken"));
        key(LEFT_SOFT);
        waitFor(RegistrationScreen.class);

        type("newbie42");
        key(LEFT_SOFT);
        waitUntil("the welcome popup", () -> text().contains("Your Skype account is set up"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
        assertTrue(get("buddy_txt_list.pl?key=" + login("newbie42", "pass1") + "&full=1").startsWith("status=3"));

        menu("Sign out");
        waitFor(MainMenuScreen2.class);
        assertEquals(false, impl.AppSettings.getInstance().isLoggedIn());
        menu("Exit");
        waitUntil("the MIDlet destroyed", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != impl.MainMIDlet.instance);
    }

    /** Opens the screen's menu (right soft key) and selects the item with the given label. */
    static void menu(String label) throws Exception {
        key(RIGHT_SOFT);
        waitFor(ItemGroupPanel.class);
        Field panel = ItemGroupPanel.class.getDeclaredField("panel");
        panel.setAccessible(true);
        Field children = Widget.class.getDeclaredField("children");
        children.setAccessible(true);
        Widget[] items = (Widget[]) children.get(panel.get(screen()));
        List<String> labels = new ArrayList<String>();
        for (Widget item : items) {
            List<String> t = new ArrayList<String>();
            collect(item, t, new IdentityHashMap<Object, Object>());
            labels.add(String.join(" ", t));
        }
        int i = labels.indexOf(label);
        assertTrue(label + " not in the menu " + labels, i >= 0);
        for (int k = 0; k < i; k++) key(DOWN);
        key(LEFT_SOFT);
    }

    /** The settings as the next start reads them: a new AppSettings, loaded from "DATA" by SettingsRegistry. */
    static impl.AppSettings stored() throws Exception {
        java.lang.reflect.Constructor<impl.AppSettings> load = impl.AppSettings.class.getDeclaredConstructor();
        load.setAccessible(true);
        return load.newInstance();
    }

    /** From the splash through the two first-run notices to the welcome screen. */
    static void toWelcome() throws Exception {
        waitFor(SplashScreen.class);
        key(LEFT_SOFT);
        waitUntil("For your information", () -> text().contains("For your information"));
        key(LEFT_SOFT);
        waitUntil("No Emergency Calls", () -> text().contains("No Emergency Calls"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen2.class);
    }

    /** Types the four registration fields, top to bottom. */
    static void fill(String... values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            if (i > 0) key(DOWN);
            type(values[i]);
        }
    }

    static void assertSees(String what) {
        String t = text();
        assertTrue("expected \"" + what + "\" on " + screen() + ": " + t, t.contains(what));
    }

    /** The texts of the current screen or popup: title, items, labels, soft keys. */
    static String text() {
        return text(screen());
    }

    static String text(Scene scene) {
        List<String> out = new ArrayList<String>();
        collect(scene, out, new IdentityHashMap<Object, Object>());
        return String.join(" | ", out);
    }

    private static void collect(Object o, List<String> out, IdentityHashMap<Object, Object> seen) {
        if (o == null || seen.put(o, o) != null) return;
        if (o instanceof Object[]) {
            for (Object e : (Object[]) o) collect(e, out, seen);
            return;
        }
        if (!(o instanceof Widget || o instanceof Scene || o instanceof MenuCommand)) return;
        for (Class c = o.getClass(); c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                try {
                    Object v = f.get(o);
                    if (v instanceof String) out.add((String) v);
                    else collect(v, out, seen);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
    }
}
