package impl;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.DebugLog;
import unnamed.SignOutTask;
import unnamed.SmsService;
import unnamed.ScreenChangeAction;
import unnamed.Task;

/**
 * Application entry point. The constructor stores this object in the static instance so that other
 * code can reach the running MIDlet.
 */
public class MainMIDlet extends MIDlet {

	// Variables
	public static MainMIDlet instance;
	private boolean started;

	// Methods -------------------------------------------------------------------------------------

	/**
	 * Class Constructor
	 */
	public MainMIDlet() {
		instance = this;
	}

	/**
	 * Called by AMS to start the application.
	 */
	public void startApp() {
		// The AMS may call startApp again when it resumes the MIDlet after pauseApp, so this flag
		// makes the setup below run only once.
		if (!started) {
			started = true;

			// Initialize DeviceName, FamilyRef and the device settings derived from them
	        try {
	            // 1st: retrieve some values from Application Descriptor
	            Config.deviceName = MainMIDlet.instance.getAppProperty( "DeviceName" );
	            Config.baseUrl = MainMIDlet.instance.getAppProperty( "ServerUrl" );

	            // FamilyRef falls back to DeviceName. If both properties are missing, the equals
	            // call below throws, and the catch block ends the application.
	            Config.familyRef = MainMIDlet.instance.getAppProperty( "FamilyRef" );
	            if ( Config.familyRef == null )
	            	// if no FamilyRef property is defined -> use the DeviceName as FamilyRef
	            	Config.familyRef = Config.deviceName;

	            // 2nd: assign some values
	            if ( Config.familyRef.equals( "LG/U990" ) )
	            {
	                Config.minimizeSupported = true; Config.phoneBookSupported = true; Config.exitWithoutLogout = true; Config.fullScreenSupported = true; Config.vibrateSupported = true; Config.dtmfSupported = true; Config.dialPauseSeparator = "p"; Config.keyProfile = 105;
	            }
	            else if ( Config.familyRef.startsWith( "LG" ) )
	            {
	                Config.minimizeSupported = false; Config.phoneBookSupported = true; Config.exitWithoutLogout = true; Config.fullScreenSupported = false; Config.vibrateSupported = true; Config.dtmfSupported = true; Config.dialPauseSeparator = "p"; Config.keyProfile = 105;
	            }
	            else if ( Config.familyRef.startsWith( "MOTO" ) )
	            {
	                Config.minimizeSupported = true; Config.phoneBookSupported = true; Config.exitWithoutLogout = false; Config.fullScreenSupported = false; Config.vibrateSupported = false; Config.dtmfSupported = true; Config.dialPauseSeparator = "p"; Config.keyProfile = 107;
	            }
	            else if ( Config.familyRef.startsWith( "SE" ) )
	            {
	                Config.minimizeSupported = true; Config.phoneBookSupported = true; Config.exitWithoutLogout = true; Config.fullScreenSupported = true; Config.vibrateSupported = true; Config.dialPauseSeparator = ";postd=";
	                // These DTMF and key profile exceptions are matched on the exact DeviceName,
	                // not on FamilyRef.
	                if ( Config.deviceName.equals( "SE/K770I" ) || Config.deviceName.equals( "SE/K530I" ) || Config.deviceName.equals( "SE/K850I" )
	                		|| Config.deviceName.equals( "SE/W910I" ) || Config.deviceName.equals( "SE/Z750I" ) || Config.deviceName.equals( "SE/W660I" )
	                		|| Config.deviceName.equals( "SE/W890" ) )
	                {
	                    Config.dtmfSupported = false;
	                } else
	                {
	                    Config.dtmfSupported = true;
	                }

	                if ( Config.deviceName.equals( "SE/K850I" ) || Config.deviceName.equals( "SE/W910I" ) || Config.deviceName.equals( "SE/Z750I" )
	                		|| Config.deviceName.equals( "SE/K660I" ) || Config.deviceName.equals( "SE/C902I" ) || Config.deviceName.equals( "SE/G502I" )
	                		|| Config.deviceName.equals( "SE/C702I" ) || Config.deviceName.equals( "SE/W760I" ) || Config.deviceName.equals( "SE/W890" ) )
	                {
	                    Config.keyProfile = 106;
	                } else
	                {
	                    Config.keyProfile = 105;
	                }
	            }
	            else if ( Config.familyRef.equals( "NOK/6288" ) )
	            {
	                Config.minimizeSupported = false; Config.phoneBookSupported = true; Config.exitWithoutLogout = true; Config.fullScreenSupported = false; Config.vibrateSupported = true; Config.dtmfSupported = true; Config.dialPauseSeparator = "p"; Config.keyProfile = 106;
	            }
	            else if ( Config.familyRef.startsWith( "SAM" ) )
	            {
	            	Config.minimizeSupported = false; Config.phoneBookSupported = true; Config.exitWithoutLogout = true; Config.fullScreenSupported = false; Config.vibrateSupported = false; Config.dtmfSupported = true; Config.dialPauseSeparator = "P"; Config.keyProfile = 106;
	            }
	            else
	            {
	                // A device family outside this table cannot run, so the exception sends
	                // control to the catch block, which destroys the MIDlet.
	                throw new Exception();
	            }

	            // Init Key Codes
	            StyleManager.setDevice( Config.familyRef, Config.deviceName );
	            // Key codes are chosen by the same family tests as above. LG/U990 matches
	            // startsWith("LG") and gets the LG profile.
	            String familyRef = Config.familyRef;
	            if ( familyRef.startsWith( "LG" ) )
	                KeyCodes.initLgProfile();
	            else if ( familyRef.startsWith( "MOTO" ) )
	                KeyCodes.initMotorolaProfile();
	            else if ( familyRef.startsWith( "SE" ) )
	                KeyCodes.initSonyEricssonProfile();
	            else if ( familyRef.equals( "NOK/6288" ) )
	                KeyCodes.initNokiaProfile();
	            else if ( familyRef.startsWith( "SAM" ) )
	                KeyCodes.initSamsungProfile();
	            else
	                throw new Exception();

	            LanguageManager.setLanguage( getAppProperty("Lang") );
	       }
	       catch( Exception e )
	       {
	            // Any failure during setup ends the application. The return skips the LG platform
	            // setup and the first screen change.
	            notifyDestroyed();
	            return;
	       }

			// LG specific
			if (Config.deviceName.equals("LG/U990")) {
				LgPlatformManager.getInstance().initialize();
			}

			// The first screen is scheduled only after every Config value and the language are
			// set.
			Task.schedule(new ScreenChangeAction(7));
		}
	}

	/**
	 * Called by AMS to pause the application, when another application is
	 * brought in the foreground.
	 */
	public void pauseApp() {
    }

	/**
	 * Called by AMS to terminate the application.
	 */
	public void destroyApp (boolean unconditional){
		// Stop the SMS service
		SmsService.getInstance().stop();
		// Only families with exitWithoutLogout false sign out on exit; in the table above that is
		// only MOTO.
		if (!Config.exitWithoutLogout) {
			// Force logout and force the application to wait for it to finish
			if (AppSettings.getInstance().isLoggedIn()) {
				Task.schedule(new SignOutTask(this));
				// The wait lasts at most 6000 ms and ends sooner if something notifies on this
				// MIDlet. SignOutTask receives this object. Interruptions are ignored so that
				// destroyApp still returns.
				synchronized (this) {
					try {
						wait(6 * 1000);
					}
					catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Plays the sound of the given alert type.
	 *
	 * @param alertType The sound type.
	 * @return Whether the sound was played.
	 */
	public final boolean playAlertSound(final AlertType alertType) {
		// A failing or null alert type is logged and reported as not played.
		try {
			return alertType.playSound(Display.getDisplay(this));
		}
		catch (final Exception e) {
			DebugLog.logException("MainMIDlet.playSound()", e);
			return false;
		}
	}

	/**
	 * Tells the phone of a new message while the application is in the background (LG U990: back to the
	 * foreground; Sony Ericsson: an activity menu event).
	 */
	public final void notifyDevice() {
		// The constant comes first, so a null DeviceName is tolerated here, but FamilyRef must be
		// set. LG/U990 is notified only while it is in the background.
		if ("LG/U990".equals(Config.deviceName) && LgPlatformManager.getInstance().isInBackground())
			LgPlatformManager.getInstance().refresh();
		else if (Config.familyRef.startsWith("SE"))
			SonyEricssonNotifier.getInstance().refresh();
	}

	/**
	 * Starts the vibration engine.
	 */
	public final void vibrate() {
		try {
			// Vibrates for 800 ms. This method does not check vibrateSupported, and failures are
			// only logged.
			Display.getDisplay(this).vibrate(800);
		}
		catch (Exception e) {
			DebugLog.logException("MainMIDlet.vibrate()", e);
		}
	}
}
