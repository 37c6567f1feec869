/*
 * Tracks whether the MIDlet is in the background or foreground and turns the "launchparameters"
 * system property into a call request. getInstance lazily creates one shared instance. initialize
 * registers a DisplayStateHandler built with this instance and stores any launch parameter as a
 * pending call in AppSettings. onStateChanged updates the inBackground flag that isInBackground
 * returns and prompts the messaging engine for changes. refresh asks the platform to bring the
 * application back to the foreground.
 */
package impl;

import com.lge.midlet.MIDletStateRegistry;

import unnamed.Task;
import unnamed.CallAction;
import unnamed.DebugLog;
import unnamed.MessagingEngine;

public final class LgPlatformManager implements Refreshable {

	private static LgPlatformManager instance;
	private boolean initialized;
	private boolean inBackground;

	public static LgPlatformManager getInstance() {

		if(instance == null) {
			instance = new LgPlatformManager();
		}

		return instance;
	}

	public final void initialize() {

		// The guard makes repeated calls register only one display-state listener.
		if(!this.initialized) {

			MIDletStateRegistry.addMIDletDisplayStateListener(new DisplayStateHandler(this));
			this.initialized = true;
			DebugLog.log("[LGU990] INITIALIZED");
			String callNumber;

			if((callNumber = System.getProperty("launchparameters")) != null) {
				DebugLog.log("[LGU990] CALL-REQUEST: " + callNumber);
				AppSettings.getInstance().setPendingCall(callNumber);
			}
		}
	}

	// State 1 is background, state 0 is foreground.
	public final void onStateChanged(final int LGU990State) {

		String callNumber;

		if(LGU990State == 1) {

			this.inBackground = true;
			DebugLog.log("[LGU990] STATE-CHANGED: BACKGROUND");
			MessagingEngine.getInstance().requestBuddyChanges();
		}
		else if(LGU990State == 0) {

			this.inBackground = false;
			DebugLog.log("[LGU990] STATE-CHANGED: FOREGROUND");

			// In the foreground the parameter is read again, and a set value schedules a
			// CallAction at once instead of storing it.
			if((callNumber = System.getProperty("launchparameters")) != null) {
				DebugLog.log("[LGU990] CALL-REQUEST: " + callNumber);
				Task.schedule(new CallAction(1, callNumber));
			}

			MessagingEngine.getInstance().requestBuddyChangesAndEvents();
		}
	}

	public final boolean isInBackground() {
		DebugLog.log("[LGU990] IN BACKGROUND: " + this.inBackground);

		return this.inBackground;
	}

	public final void refresh() {

		try {
			MainMIDlet.instance.platformRequest("change-state:foreground");
			DebugLog.log("Back from backfround after SMS");
		} catch (final Exception exc) {

			DebugLog.logException("LGU990Manager.notifyDevice()", exc);
		}
	}
}
