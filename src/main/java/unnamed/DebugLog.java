/*
 * Keeps an on-device debug log as a Form of text items, built with a Back command in the static
 * initializer. Logging does nothing unless AppSettings reports debug enabled, and the form keeps
 * at most 50 entries by dropping the oldest.
 */
package unnamed;

import impl.AppSettings;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class DebugLog implements CommandListener {
    private static Form form;
    private static DebugLog instance;
    private static Command backCommand = new Command("Back", Command.BACK, 1);

    public static DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog();
            // The listener is attached only when the singleton is first built, so getInstance must
            // run before show for Back to return to the canvas.
            form.setCommandListener(instance);
        }
        return instance;
    }

    public static void show() {
        MainCanvas.getInstance().setDisplayable(form);
    }

    public final void commandAction(Command command, Displayable d) {
        if (command == backCommand) {
            MainCanvas.getInstance().showCanvas();
        }
    }

    public static void clearLog() {
        if (AppSettings.isDebugEnabled()) {
            form.deleteAll();
        }
    }

    public static void log(Object o) {
        if (AppSettings.isDebugEnabled() && o != null) {
            // At 50 entries the oldest one is removed first.
            if (form.size() == 50) {
                form.delete(0);
            }
            form.append(o.toString());
        }
    }

    public static void logException(Object o, Throwable t, String msg) {
        if (AppSettings.isDebugEnabled()) {
            // Logs the exception, its message in parentheses when present, the context object and
            // the optional note as separate entries, then prints the stack trace.
            log(t.toString());
            if (t.getMessage() != null) {
                log(new StringBuffer("(").append(t.getMessage()).append(")").toString());
            }
            log(o);
            if (msg != null) {
                log(msg);
            }
            t.printStackTrace();
        }
    }

    public static void logException(Object o, Throwable t) {
        if (AppSettings.isDebugEnabled()) {
            logException(o, t, null);
        }
    }

    static {
        form = new Form("Debug");
        form.addCommand(backCommand);
    }
}
