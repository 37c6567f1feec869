package impl;

import com.sonyericsson.ui.UIActivityMenu;

import javax.microedition.lcdui.Image;

import unnamed.DebugLog;
import unnamed.MessagingEngine;
import unnamed.AppLifecycle;

/**
 * Sony Ericsson device notifier. Posts new message events to the activity menu.
 */
public final class SonyEricssonNotifier implements Refreshable {

    /**
     * Created lazily and without synchronization.
     */
    private static SonyEricssonNotifier instance;

    /**
     * Creates the notifier and makes sure the engine instance exists.
     */
    public SonyEricssonNotifier() {

        // Makes sure the messaging engine exists before this notifier is used.
        MessagingEngine.getInstance();
    }

    /**
     * Gets the singleton instance, creating it on first use.
     * 
     * @return notifier instance.
     */
    public static SonyEricssonNotifier getInstance() {

        if(instance == null) {

            instance = new SonyEricssonNotifier();
        }

        return instance;
    }

    /**
     * Adds a "New Message" event with the missed message icon to the
     * activity menu, if the application is ready.
     */
    public final void refresh() {

        DebugLog.log("At SE notifyDevice");

        // An event is posted only while the application is in the background. In the foreground
        // this method does nothing.
        if(!AppLifecycle.isInBackground()) {

            return;
        }

        try {

            final Image missedIcon = StyleManager.getImage("icon_MessageMissed.png");

            // If the icon could not be loaded, null is passed. Any exception from the menu is
            // logged and swallowed.
            UIActivityMenu.getInstance(MainMIDlet.instance).addEvent("Skype", "New Message", null, missedIcon);
        }
        catch(final Exception e) {

            DebugLog.log("At SE notifyDevice: " + e.toString());
        }
    }
}
