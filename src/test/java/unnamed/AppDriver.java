package unnamed;

import impl.AppSettings;
import impl.MainMIDlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Test helper: runs the gateway stand-in and the MIDlet (Skype.jad) in a headless MicroEmulator and drives it by keys. */
final class AppDriver {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, CLEAR = -8;

    /** The URLs the MIDlet handed to platformRequest (tel: dials, links). */
    static final Vector requests = new Vector();
    static int port;

    /** Starts the gateway with the given options (accounts: --user name:password) and the MIDlet with extra JAD lines. */
    static void start(String[] gatewayOptions, String jadExtra) throws Exception {
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        ArrayList args = new ArrayList(Arrays.asList(new String[] { "--port", "" + port, "--quiet" }));
        args.addAll(Arrays.asList(gatewayOptions));
        gateway.GatewayServer.main((String[]) args.toArray(new String[0]));

        File jad = File.createTempFile("skype", ".jad");
        jad.deleteOnExit();
        BufferedReader in = new BufferedReader(new FileReader("Skype.jad"));
        FileWriter out = new FileWriter(jad);
        for (String line; (line = in.readLine()) != null;) {
            boolean replaced = false;
            for (String extra : jadExtra.split("\n"))
                replaced |= extra.contains(":") && line.startsWith(extra.substring(0, extra.indexOf(':') + 1));
            if (!replaced) out.write((line.startsWith("ServerUrl:") ? "ServerUrl: http://127.0.0.1:" + port + "/" : line) + "\n");
        }
        out.write(jadExtra + "\n");
        in.close();
        out.close();

        EmulatorContext context = new EmulatorContext() {
            final DisplayComponent displayComponent = new NoUiDisplayComponent();
            final InputMethod inputMethod = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fontManager = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            public InputStream getResourceAsStream(String name) { return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name); }
            public boolean platformRequest(String url) { requests.addElement(url); return false; }
        };
        Common emulator = new Common(context);
        emulator.initParams(new ArrayList(Arrays.asList(new String[] {
            "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad.getPath(), "impl.MainMIDlet" })),
            new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        emulator.initMIDlet(true);
    }

    /** Starts with the given accounts and the JAD as it is. */
    static void start(String... users) throws Exception {
        String[] options = new String[users.length * 2];
        for (int i = 0; i < users.length; i++) {
            options[2 * i] = "--user";
            options[2 * i + 1] = users[i];
        }
        start(options, "");
    }

    static Scene screen() {
        return MainCanvas.getInstance().current;
    }

    /** Waits until the screen (or the top popup) is of the given class. */
    static Scene waitFor(Class type) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Scene s = screen();
            if (type.isInstance(s)) {
                pause(200);
                return s;
            }
            pause(50);
        }
        fail("expected " + type.getName() + " but the screen is " + screen());
        return null;
    }

    /** Waits until the condition holds. */
    static void waitUntil(String what, java.util.concurrent.Callable condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) return;
            pause(50);
        }
        fail("timed out waiting for " + what);
    }

    static void key(int code) {
        MainCanvas.getInstance().keyPressed(code);
        pause(150);
    }

    /** Opens the focused text field (FIRE), types the text into the native TextBox and confirms it. */
    static void type(String text) throws Exception {
        key(FIRE);
        fillTextBoxAndConfirm(text);
    }

    /** Waits for the native TextBox, puts the text in and runs its OK (or SCREEN) command. */
    static void fillTextBoxAndConfirm(String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        Displayable d;
        while (!((d = Display.getDisplay(MainMIDlet.instance).getCurrent()) instanceof TextBox)) {
            if (System.currentTimeMillis() > end) fail("no text box");
            pause(50);
        }
        ((TextBox) d).setString(text);
        runCommand(d, Command.OK, Command.SCREEN);
        pause(300);
    }

    /** Runs the first command of the native screen whose type is one of the given, as its listener would. */
    static void runCommand(Displayable d, int... types) throws Exception {
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        listener.setAccessible(true);
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            for (int type : types)
                if (c.getCommandType() == type) {
                    ((CommandListener) listener.invoke(d)).commandAction(c, d);
                    return;
                }
        }
        fail("no command of the types " + Arrays.toString(types) + " on " + d);
    }

    /** Types the values into the form's fields, top to bottom. */
    static void typeIntoFields(String... values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            if (i > 0) key(DOWN);
            type(values[i]);
        }
    }

    /** From the splash through the two first-run notices to the welcome screen. */
    static void toWelcome() throws Exception {
        waitFor(SplashScreen.class);
        key(LEFT_SOFT);
        waitForNotice("For your information");
        key(LEFT_SOFT);
        waitForNotice("No Emergency Calls");
        key(LEFT_SOFT);
        waitFor(WelcomeScreen.class);
    }

    private static void waitForNotice(final String title) throws Exception {
        waitUntil("the notice \"" + title + "\"", () -> screen() instanceof InfoScreen && screenText().contains(title));
        pause(200);
    }

    /** From the splash to the sign-in form, typed and sent; the sign-in result is left on screen. */
    static void sendSignIn(String name, String password) throws Exception {
        toWelcome();
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        typeIntoFields(name, password);
        key(LEFT_SOFT);
    }

    /** From the splash through the first-run notices to the welcome screen, then signs in. */
    static MainMenuScreen signIn(String name, String password) throws Exception {
        sendSignIn(name, password);
        return (MainMenuScreen) waitFor(MainMenuScreen.class);
    }

    /** The labels of the open menu (ItemGroupPanel). */
    static List<String> menuLabels() throws Exception {
        List<String> out = new ArrayList<String>();
        Widget list = ((ItemGroupPanel) waitFor(ItemGroupPanel.class)).getContainer();
        Field text = ArrowListItem.class.getDeclaredField("text");
        text.setAccessible(true);
        for (Widget w : list.children) out.add(((LabelItem) text.get(w)).text);
        return out;
    }

    /** In the open menu, moves the cursor to the item with this label and selects it. */
    static void chooseMenuItem(String label) throws Exception {
        List<String> labels = menuLabels();
        int at = labels.indexOf(label);
        if (at < 0) fail(label + " not in the menu " + labels);
        ListView list = (ListView) screen().getContainer();
        for (int presses = 0; list.index != at; presses++) {
            if (presses > labels.size()) fail("the cursor does not reach " + label + " in " + labels);
            key(list.index < at ? DOWN : UP);
        }
        key(LEFT_SOFT);
    }

    /** Opens the screen's menu (right soft key) and follows the labels through its submenus. */
    static void menu(String... labels) throws Exception {
        key(RIGHT_SOFT);
        for (String label : labels) chooseMenuItem(label);
    }

    /** Waits for a popup and returns its message. */
    static String popupText() throws Exception {
        Field textArea = PopupScreen.class.getDeclaredField("textArea");
        textArea.setAccessible(true);
        return ((LabelItem) ((ListView) textArea.get(waitFor(PopupScreen.class))).children[0]).text;
    }

    /** The texts the current screen or popup holds: title, items, labels, soft keys. */
    static String screenText() {
        return screenText(screen());
    }

    static String screenText(Scene scene) {
        List<String> out = new ArrayList<String>();
        collectTexts(scene, out, new IdentityHashMap<Object, Object>());
        return String.join(" | ", out);
    }

    private static void collectTexts(Object o, List<String> out, IdentityHashMap<Object, Object> seen) {
        if (o == null || seen.put(o, o) != null) return;
        if (o instanceof Object[]) {
            for (Object e : (Object[]) o) collectTexts(e, out, seen);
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
                    else collectTexts(v, out, seen);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
    }

    static void assertSees(String what) {
        String t = screenText();
        assertTrue("expected \"" + what + "\" on " + screen() + ": " + t, t.contains(what));
    }

    /** The texts the current screen (or top popup/menu) draws. */
    static List<String> drawnTexts() {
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
        screen().paintAll(g);
        return out;
    }

    /** Row of the contact with this title on the Contacts screen, or -1. */
    static int contactRow(String title) {
        MainMenuScreen contacts = MainMenuScreen.getInstance();
        for (int i = 0; i < contacts.getItemCount(); i++) if (contacts.getTitle(i).equals(title)) return i;
        return -1;
    }

    /** Waits until the Contacts screen lists the contact with this status icon. */
    static void waitForContactRow(final String title, final int icon) throws Exception {
        waitUntil(title + " with icon " + icon, () -> contactRow(title) >= 0
            && MainMenuScreen.getInstance().getIcon(contactRow(title)) == StatusIcons.getStatusIcon(icon));
    }

    /** Waits until the MIDlet has handed this many URLs to platformRequest. */
    static void waitForPlatformRequests(final int count) throws Exception {
        waitUntil(count + " platform requests in " + requests, () -> requests.size() == count);
    }

    /** The settings as the next start reads them: a new AppSettings, loaded from "DATA" by SettingsRegistry. */
    static AppSettings storedSettings() throws Exception {
        Constructor<AppSettings> load = AppSettings.class.getDeclaredConstructor();
        load.setAccessible(true);
        return load.newInstance();
    }

    /** Makes the given settings the ones AppSettings.getInstance returns (null: read again from the record store). */
    static void replaceSettingsInstance(AppSettings settings) throws Exception {
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, settings);
    }

    /** The chat's transcript as shown: "sender|body" per line. */
    static String transcript() {
        ChatHistory h = ChatManager.getInstance().historyFor(ChatScreen.getInstance().getContact());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < h.count; i++)
            sb.append(h.senders[i] == null ? "" : h.senders[i].text).append('|').append(h.bodies[i].text).append('\n');
        return sb.toString();
    }

    static void waitForChatText(final String text) throws Exception {
        waitUntil("\"" + text + "\" in the chat, which shows:\n" + transcript(), () -> transcript().indexOf(text) >= 0);
    }

    /** Presses "Write" in the chat and sends the text from the native TextBox. */
    static void writeChatMessage(String text) throws Exception {
        key(LEFT_SOFT);
        fillTextBoxAndConfirm(text);
    }

    /** Signs alice123 (Alice) in on the app, with Bob and Carol as her authorized contacts; returns the keys of bob and carol on the gateway. */
    static String[] aliceWithBobAndCarol() throws Exception {
        start(new String[] { "--user", "alice123:secret:Alice", "--user", "bob12345:secret:Bob", "--user", "carol123:secret:Carol", "--fg", "1" }, "");
        String[] keys = addAuthorizedContacts("alice123", "bob12345", "carol123");
        assertEquals(2, signIn("alice123", "secret").getItemCount());
        return keys;
    }

    /** From Contacts to the empty Chats tab, "New", the first contact marked, "Done": the new chat is open. */
    static void startChatWithFirstContact() {
        key(RIGHT);
        waitFor(AboutScreen.class);
        key(LEFT_SOFT);                           // "New"
        waitFor(MultiSelectScreen.class);
        key(FIRE);
        key(RIGHT_SOFT);                          // "Done"
        waitFor(ChatScreen.class);
    }

    /** The room id in the events of a chat the app opened ("modchat=id:..."). */
    static String roomOfNewChat(String events) {
        return events.substring(events.indexOf("modchat=id:") + 11, events.indexOf(';'));
    }

    /** A second client on the gateway stand-in: one GET, the reply body. */
    static String get(String pathAndQuery) throws Exception {
        InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/" + pathAndQuery).openStream();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) body.write(b);
        in.close();
        return body.toString("UTF-8");
    }

    /** Signs a second client in on the gateway stand-in; returns its key. */
    static String login(String name, String password) throws Exception {
        String sid = StringUtils.getParameter(get("create_session.pl?client="), "sid=");
        String key = StringUtils.getParameter(get("get_reg_key.pl?sid=" + sid + "&user=" + name + "&pass=" + password), "key=");
        get("buddy_txt_list.pl?key=" + key + "&full=1&init=1");
        return key;
    }

    /** The buddy list a second client gets: the STATUS of this id, or null. */
    static String presenceSeenBy(String key, String id) throws Exception {
        String reply = get("buddy_txt_list.pl?key=" + key + "&full=1");
        for (String pair : reply.split("&"))
            if (pair.matches("\\d+=.*") && pair.substring(pair.indexOf('=') + 1).startsWith(id + ":"))
                return pair.substring(pair.lastIndexOf(':') + 1);
        return null;
    }

    /**
     * On the gateway (all passwords "secret"): the user adds each contact and each contact adds the user back, which
     * authorizes both sides; the user then signs out there, so that the app is its only client. Returns the contacts' keys.
     */
    static String[] addAuthorizedContacts(String user, String... contacts) throws Exception {
        String userKey = login(user, "secret");
        for (String contact : contacts) get("add_buddy.pl?key=" + userKey + "&user=" + contact);
        get("logout.pl?key=" + userKey);
        String[] keys = new String[contacts.length];
        for (int i = 0; i < contacts.length; i++) {
            keys[i] = login(contacts[i], "secret");
            get("add_buddy.pl?key=" + keys[i] + "&user=" + user);
        }
        return keys;
    }

    /** The events the gateway holds for this client (and drops them). */
    static String gatewayEvents(String key) throws Exception {
        return get("get_events.pl?key=" + key);
    }

    /** A second client opens a chat with the members (comma-separated); returns its room id. */
    static String createChat(String key, String members) throws Exception {
        return StringUtils.getParameter(get("chat_create.pl?key=" + key + "&members=" + members), "iskootId=");
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
