package unnamed;

import impl.MainMIDlet;

import javax.microedition.lcdui.Display;

/**
 * Application life cycle: exit, minimise, platform requests, and whether the application is in the background.
 */
public final class AppLifecycle {

	// Ends the application as the AMS would.
	public static void exitApp() {
		MainMIDlet.instance.destroyApp(true);
		MainMIDlet.instance.notifyDestroyed();
	}

	// Minimises the application: no screen of ours is shown.
	public static void minimise() {
		Display.getDisplay(MainMIDlet.instance).setCurrent(null);
	}

	// Hands the URL to the phone; exits when the phone must close the MIDlet first or the browser takes over.
	public static void openPlatformUrl(String url, boolean withBrowser) {
		try {
			if (MainMIDlet.instance.platformRequest(url) || withBrowser) {
				exitApp();
			}
		} catch (Exception e) {
			DebugLog.logException("AppLifecycle.openPlatformUrl()", e);
		}
	}

	// Whether the application is in the background (hidden canvas, or a screen of ours that is not shown).
	public static boolean isInBackground() {
		return MainCanvas.getInstance().hasDisplayOverride();
	}
}
