package unnamed;

import impl.MainMIDlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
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
        long end = System.currentTimeMillis() + 5000;
        Displayable d;
        while (!((d = Display.getDisplay(MainMIDlet.instance).getCurrent()) instanceof TextBox)) {
            if (System.currentTimeMillis() > end) fail("no text box");
            pause(50);
        }
        ((TextBox) d).setString(text);
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        listener.setAccessible(true);
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            if (c.getCommandType() == Command.OK || c.getCommandType() == Command.SCREEN) {
                ((CommandListener) listener.invoke(d)).commandAction(c, d);
                pause(200);
                return;
            }
        }
        fail("no OK command");
    }

    /** From the splash through the first-run notices to the welcome screen, then signs in. */
    static MainMenuScreen signIn(String name, String password) throws Exception {
        waitFor(SplashScreen.class);
        key(LEFT_SOFT);
        final Scene first = waitFor(InfoScreen.class);
        key(LEFT_SOFT);
        waitUntil("the second notice", new java.util.concurrent.Callable() {
            public Object call() { return Boolean.valueOf(screen() instanceof InfoScreen && screen() != first); }
        });
        pause(200);
        key(LEFT_SOFT);
        waitFor(MainMenuScreen2.class);
        key(LEFT_SOFT);
        waitFor(SignInScreen.class);
        type(name);
        key(DOWN);
        type(password);
        key(LEFT_SOFT);
        return (MainMenuScreen) waitFor(MainMenuScreen.class);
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

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
