package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ContactsTest {

    /** The texts the current screen (or top popup/menu) draws. */
    static List<String> shown() {
        final List<String> out = new ArrayList<String>();
        Graphics g = new Graphics() {
            int cx, cy, cw = 1000, ch = 1000;
            Font font = Font.getDefaultFont();
            public void drawString(String s, int x, int y, int a) { out.add(s); }
            public void drawSubstring(String s, int o, int l, int x, int y, int a) { out.add(s.substring(o, o + l)); }
            public void drawChars(char[] c, int o, int l, int x, int y, int a) { out.add(new String(c, o, l)); }
            public void setClip(int x, int y, int w, int h) { cx = x; cy = y; cw = w; ch = h; }
            public void clipRect(int x, int y, int w, int h) { }
            public int getClipX() { return cx; }
            public int getClipY() { return cy; }
            public int getClipWidth() { return cw; }
            public int getClipHeight() { return ch; }
            public void setFont(Font f) { if (f != null) font = f; }
            public Font getFont() { return font; }
            int color;
            public void setColor(int c) { color = c; }
            public void setColor(int r, int gr, int b) { color = (r << 16) | (gr << 8) | b; }
            public int getColor() { return color; }
            public void setGrayScale(int v) { }
            public void setStrokeStyle(int s) { }
            public void translate(int x, int y) { }
            public void drawArc(int a, int b, int c, int d, int e, int f) { }
            public void fillArc(int a, int b, int c, int d, int e, int f) { }
            public void drawChar(char c, int x, int y, int a) { out.add("" + c); }
            public void drawImage(javax.microedition.lcdui.Image i, int x, int y, int a) { }
            public void drawRegion(javax.microedition.lcdui.Image i, int a, int b, int c, int d, int e, int f, int h, int k) { }
            public void drawRGB(int[] r, int a, int b, int c, int d, int e, int f, boolean t) { }
            public void drawLine(int a, int b, int c, int d) { }
            public void drawRect(int a, int b, int c, int d) { }
            public void fillRect(int a, int b, int c, int d) { }
            public void drawRoundRect(int a, int b, int c, int d, int e, int f) { }
            public void fillRoundRect(int a, int b, int c, int d, int e, int f) { }
            public void fillTriangle(int a, int b, int c, int d, int e, int f) { }
            public void copyArea(int a, int b, int c, int d, int e, int f, int h) { }
        };
        AppDriver.screen().paintAll(g);
        return out;
    }

    /** The labels of the open menu (ItemGroupPanel). */
    static List<String> menuLabels() throws Exception {
        List<String> out = new ArrayList<String>();
        Widget list = ((ItemGroupPanel) AppDriver.waitFor(ItemGroupPanel.class)).getContainer();
        java.lang.reflect.Field text = ArrowListItem.class.getDeclaredField("text");
        text.setAccessible(true);
        for (Widget w : list.children) out.add(((LabelItem) text.get(w)).text);
        return out;
    }

    /** In the open menu, moves the cursor to the item with this label and selects it. */
    static void choose(String label) throws Exception {
        int at = menuLabels().indexOf(label);
        if (at < 0) fail(label + " not in the menu " + menuLabels());
        ListView list = (ListView) AppDriver.screen().getContainer();
        while (list.index != at) AppDriver.key(AppDriver.DOWN);
        AppDriver.key(AppDriver.LEFT_SOFT);
    }

    /** Opens the Contacts menu and follows the labels through its submenus. */
    static void menu(String... labels) throws Exception {
        AppDriver.waitFor(MainMenuScreen.class);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        for (String label : labels) choose(label);
    }

    /** Waits for a popup and returns its text. */
    static String popup() throws Exception {
        AppDriver.waitFor(PopupScreen.class);
        StringBuilder all = new StringBuilder();
        for (String s : shown()) all.append(s).append(' ');
        return all.toString();
    }

    /** The buddy list a second client gets: id -> STATUS. */
    static String presenceSeenBy(String key, String id) throws Exception {
        String reply = AppDriver.get("buddy_txt_list.pl?key=" + key + "&full=1");
        for (String pair : reply.split("&"))
            if (pair.matches("\\d+=.*") && pair.substring(pair.indexOf('=') + 1).startsWith(id + ":"))
                return pair.substring(pair.lastIndexOf(':') + 1);
        return null;
    }

    private static String bob;
    private static MainMenuScreen contacts;

    @BeforeClass
    public static void signIn() throws Exception {
        AppDriver.start("alice123:secret", "bob12345:secret:Bob Builder");
        String alice = AppDriver.login("alice123", "secret");
        bob = AppDriver.login("bob12345", "secret");
        AppDriver.get("add_buddy.pl?key=" + bob + "&user=alice123");
        AppDriver.get("add_buddy.pl?key=" + alice + "&user=bob12345");
        AppDriver.get("add_buddy.pl?key=" + alice + "&number=%2B447700900123&name=Flat%2042");
        AppDriver.get("set_status.pl?key=" + bob + "&status=AWAY");
        AppDriver.get("logout.pl?key=" + alice);
        contacts = AppDriver.signIn("alice123", "secret");
    }

    @Test
    public void contactsShowPresenceAndFilterByTyping() throws Exception {
        AppDriver.waitUntil("two contacts", new java.util.concurrent.Callable() {
            public Object call() { return contacts.getItemCount() == 2; }
        });
        assertEquals("Bob Builder", contacts.getTitle(0));
        assertSame(StatusIcons.getStatusIcon(3), contacts.getIcon(0));      // away
        assertEquals("Flat 42", contacts.getTitle(1));
        assertSame(StatusIcons.getStatusIcon(8), contacts.getIcon(1));      // SkypeOut
        assertTrue(shown().contains("Call"));
        AppDriver.key('4');
        assertEquals(1, contacts.getItemCount());
        assertEquals("Flat 42", contacts.getTitle(0));
        AppDriver.key(AppDriver.CLEAR);
        assertEquals(2, contacts.getItemCount());
    }

    @Test
    public void ownStatusIsSeenByTheOtherClient() throws Exception {
        assertEquals("ONLINE", presenceSeenBy(bob, "alice123"));
        menu("Change status", "Away");
        AppDriver.waitFor(MainMenuScreen.class);
        AppDriver.waitUntil("bob sees alice away", new java.util.concurrent.Callable() {
            public Object call() throws Exception { return "AWAY".equals(presenceSeenBy(bob, "alice123")); }
        });
        menu("Change status", "Online");
        AppDriver.waitFor(MainMenuScreen.class);
    }

    @Test
    public void creditShowsTheBalance() throws Exception {
        menu("Skype Credit");
        String text = popup();
        assertTrue(text, text.contains("10.00 EUR"));
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.waitFor(MainMenuScreen.class);
    }
}
