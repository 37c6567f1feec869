package impl;

/**
 * Device settings: set by MainMIDlet.startApp from the JAD DeviceName / FamilyRef and ServerUrl.
 */
public final class Config {

	public static String deviceName;
	public static String familyRef;
	public static boolean minimizeSupported;
	public static boolean phoneBookSupported;
	public static boolean exitWithoutLogout;
	public static boolean fullScreenSupported;
	public static boolean vibrateSupported;
	// Whether an extension may be dialled after the number (DTMF)
	public static boolean dtmfSupported;
	// Pause between the number and the extension in a tel: URL
	public static String dialPauseSeparator;
	public static int keyProfile;
	public static boolean useSkypeCallType;
	public static String translateUrl;
	// The gateway address, the JAD's ServerUrl
	public static String baseUrl;
	// Whether the buddy list is polled when the application goes to the background
	public static boolean pollBuddies;
}
