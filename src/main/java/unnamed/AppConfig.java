package unnamed;

import impl.Config;
import impl.LanguageManager;
import impl.MainMIDlet;

import java.util.Calendar;
import java.util.Date;

/**
 * Central configuration and service facade.
 *
 * Besides the JAD properties it hands out the shared connection service
 * and handles a few numeric app events.
 */
public final class AppConfig {

    private static AppConfig instance = null;

    /**
     * Prevent external instantiation.
     */
    private AppConfig() {
    }

    /**
     * Returns the shared instance and binds the engine owner on first use.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            // The engine owner is bound only on the call that creates the instance, so later calls
            // never rebind it.
            MessagingEngine.getInstance().setOwner(instance);
        }
        return instance;
    }

    /**
     * Access the connection service.
     */
    public static ConnectionHandler getService() {
        // Static, and it does not create the instance. Callers such as LoginTask call
        // getInstance() first so the engine owner is bound before the service is used.
        return MessagingEngine.getInstance();
    }

    /**
     * Handle simple numeric app events.
     *
     * Current codes:
     * - 1 => request a settings repaint
     * - 3 => reload the stored chats
     */
    public final void handleEvent(byte eventCode) {
        // Codes other than 1 and 3 are ignored without any effect.
        switch (eventCode) {
            case (byte) 1:
                impl.AppSettings.getInstance().requestRepaint(true);
                break;
            case (byte) 3:
                ChatManager.getInstance().loadAll();
                break;
        }
    }

    /**
     * Whether the application is in the background.
     */
    public final boolean isInBackground() {
        return AppLifecycle.isInBackground();
    }

    /**
     * Shows the top bar.
     */
    public final void showTopBar() {
        BaseScreen.setTopBarVisible(true);
    }

    /**
     * Counterpart to {@link #showTopBar()}.
     */
    public final void hideTopBar() {
        BaseScreen.setTopBarVisible(false);
    }

    /**
     * Logs a line with a simple HH:MM:SS:message prefix.
     */
    public final void logWithTime(String message) {
        String seconds;
        String minutes;
        String hours;
        Calendar calendar;
        (calendar = Calendar.getInstance()).setTime(new Date(System.currentTimeMillis()));

        // Each field is zero-padded to two digits, e.g. 7 becomes "07"; values of 10 and above are
        // used as they are.
        if (calendar.get(Calendar.SECOND) < 10) {
            seconds = new StringBuffer("0").append(calendar.get(Calendar.SECOND)).toString();
        } else {
            seconds = Long.toString(calendar.get(Calendar.SECOND));
        }
        if (calendar.get(Calendar.MINUTE) < 10) {
            minutes = new StringBuffer("0").append(calendar.get(Calendar.MINUTE)).toString();
        } else {
            minutes = Long.toString(calendar.get(Calendar.MINUTE));
        }
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            hours = new StringBuffer("0").append(calendar.get(Calendar.HOUR_OF_DAY)).toString();
        } else {
            hours = Long.toString(calendar.get(Calendar.HOUR_OF_DAY));
        }

        // For a time of 9:05:03 and message "x" this logs "09:05:03:x".
        DebugLog.log(new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds).append(":").append(message).toString());
    }

    /**
     * App-local message lookup shortcut.
     */
    public final String getText(int key) {
        return LanguageManager.getText(8, key);
    }

    /**
     * Returns the MIDlet version from the deployment descriptor.
     */
    public final String getVersion() {
        return MainMIDlet.instance.getAppProperty("MIDlet-Version");
    }

    /**
     * Returns the backup endpoint from JAD properties.
     */
    public final String getBackupUrl() {
        return MainMIDlet.instance.getAppProperty("BackupServerUrl");
    }

    /**
     * Returns the built-in base URL.
     */
    public final String getBaseUrl() {
        return Config.baseUrl;
    }

    /**
     * Returns the main server URL from JAD properties.
     */
    public final String getServerUrl() {
        return MainMIDlet.instance.getAppProperty("ServerUrl");
    }

    /**
     * Always empty.
     */
    public final String getClientId() {
        return "";
    }

    /**
     * Returns the localization language code.
     */
    public final String getLanguage() {
        return LanguageManager.getLanguageCode();
    }

    /**
     * Always empty.
     */
    public final String getPlaceholder() {
        return "";
    }

    /**
     * Builds the title from the MIDlet name.
     */
    public final String getAppTitle() {
        // A MIDlet-Name of "Chat" gives "Chat-JCS". If the property is missing, String.valueOf
        // yields "null-JCS".
        return new StringBuffer(String.valueOf(MainMIDlet.instance.getAppProperty("MIDlet-Name"))).append("-JCS").toString();
    }

    /**
     * Reads chat enablement directly from deployment metadata.
     */
    public final boolean isChatEnabled() {
        // Only the exact lowercase value "true" enables chat. A missing property gives false,
        // because "true".equals(null) is false.
        if ("true".equals(MainMIDlet.instance.getAppProperty("Chat"))) {
            return true;
        }
        return false;
    }

    /**
     * Always empty.
     */
    public final String getBlankValue() {
        return "";
    }
}
