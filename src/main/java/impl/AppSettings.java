/*
 * Holds the one process-wide set of login and preference values and writes part of it to the
 * "DATA" record store as a single record. The object is created lazily and handed to
 * SettingsRegistry.load on creation. Stored fields (name, password, remember flag, initialized
 * flag, language index, sound, contact filter) are saved by save and read back by load in one
 * fixed byte order. The other fields live only in memory: login state, fallback credentials,
 * online status, deferred repaint and a queued call. setLoggedIn reacts to sign-in and sign-out by
 * resetting the menu, starting or stopping chat and firing a queued call.
 */
package impl;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import unnamed.CallAction;
import unnamed.ChatManager;
import unnamed.DebugLog;
import unnamed.LoginRequest;
import unnamed.MainCanvas;
import unnamed.MainMenuScreen;
import unnamed.SettingsRegistry;
import unnamed.StringUtil;
import unnamed.Task;

public final class AppSettings {

	private String skypeName = "";

	private String password = "";

	private boolean rememberLogin = false;

	private boolean initialized = false;

	private boolean soundEnabled = false;

	private boolean showAllContacts = true;

	/**
	 * Stays -1 until it is set or loaded; it is stored as a 4-byte int.
	 */
	private int languageIndex = -1;

	private boolean loggedIn = false;

	/**
	 * The fallback credentials are returned by resolveName and resolvePassword only when the
	 * stored ones are empty, and setLoggedIn(false) wipes them.
	 */
	private String fallbackName = "";

	private String fallbackPassword = "";

	private int onlineStatus = 0;

	private LoginRequest loginRequest = null;

	private static AppSettings instance = null;

	/**
	 * Set when a repaint is deferred; consumeRepaintPending reads and clears it, and sign-out
	 * clears it too.
	 */
	private boolean repaintPending = false;

	/**
	 * A call queued by setPendingCall waits here until the next setLoggedIn(true), which clears
	 * the flag and schedules it.
	 */
	private boolean hasPendingCall = false;
	private String pendingCallNumber;

	private AppSettings() {
		// The new object is passed to SettingsRegistry.load before getInstance returns it, so
		// until that call every field holds the default declared above.
		SettingsRegistry.load(this);
	}

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public static boolean isChatEnabled() {
		// Only the exact lowercase text "true" turns chat on, and a missing property gives false;
		// MainMIDlet.instance must already be set when this runs.
		String prop = MainMIDlet.instance.getAppProperty("Chat");
		if (prop != null && prop.equals("true")) {
			return true;
		}
		return false;
	}

	public static boolean isDebugEnabled() {
		String prop = MainMIDlet.instance.getAppProperty("Debug");
		if (prop != null && prop.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * Clears the credentials and the remember flag and turns sound on, where the field default is
	 * off. initialized, languageIndex and showAllContacts keep their values, and nothing reaches
	 * the record store until save runs.
	 */
	public final void resetSession() {
		this.skypeName = "";
		this.password = "";
		this.rememberLogin = false;
		this.soundEnabled = true;
	}

	public final void setRememberLogin(boolean rememberLogin) {
		this.rememberLogin = rememberLogin;
	}

	public final boolean getRememberLogin() {
		return this.rememberLogin;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getPassword() {
		return this.password;
	}

	public final String getSkypeName() {
		return this.skypeName;
	}

	public final void setCredentials(String skypeName, String password, boolean rememberLogin) {
		this.skypeName = skypeName;
		this.password = password;
		this.rememberLogin = rememberLogin;
	}

	public final void markInitialized() {
		this.initialized = true;
	}

	public final boolean isInitialized() {
		return this.initialized;
	}

	public final void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public final boolean isSoundEnabled() {
		return this.soundEnabled;
	}

	public final void setShowAllContacts(boolean showAllContacts) {
		this.showAllContacts = showAllContacts;
	}

	public final boolean isShowAllContacts() {
		return this.showAllContacts;
	}

	public final void setLanguageIndex(int languageIndex) {
		this.languageIndex = languageIndex;
	}

	public final int getLanguageIndex() {
		return this.languageIndex;
	}

	// Writes the settings into the first record of the "DATA" record store; errors are logged.
	public final void save() {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// load must read the fields back in exactly this order. Each string is written as
			// modified UTF with a 2-byte length prefix, so name "abc" and password "pw12" take 5
			// and 6 bytes; four 1-byte booleans and a 4-byte int bring the total to 19. A null
			// string makes writeUTF throw NullPointerException, so nothing is stored.
			dos.writeUTF(skypeName);
			dos.writeUTF(password);
			dos.writeBoolean(rememberLogin);
			dos.writeBoolean(initialized);
			dos.writeInt(languageIndex);
			dos.writeBoolean(soundEnabled);
			dos.writeBoolean(showAllContacts);
			dos.flush();
			byte[] record = baos.toByteArray();
			rs = RecordStore.openRecordStore("DATA", true);
			// Record IDs start at 1, so the first addRecord in a fresh store gets ID 1, and later
			// saves overwrite that record.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(record, 0, record.length);
			} else {
				rs.setRecord(1, record, 0, record.length);
			}
			rs.closeRecordStore();
			dos.close();
			baos.close();
		} catch (Exception e) {
			// A failure is only logged, and the caller gets no signal; the store is closed if it
			// was opened, and any error from that close is ignored.
			DebugLog.logException(this, e);
			try {
				if (rs != null) rs.closeRecordStore();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * A short or malformed stream throws IOException part way through, and fields read before that
	 * point have already been replaced.
	 */
	public final void load(DataInputStream din) throws IOException {
		skypeName = din.readUTF();
		password = din.readUTF();
		rememberLogin = din.readBoolean();
		initialized = din.readBoolean();
		languageIndex = din.readInt();
		soundEnabled = din.readBoolean();
		showAllContacts = din.readBoolean();
	}

	/**
	 * Reads only the first five fields of the layout, so soundEnabled and showAllContacts keep
	 * their current values.
	 */
	public final void loadLegacy(DataInputStream din) throws IOException {
		skypeName = din.readUTF();
		password = din.readUTF();
		rememberLogin = din.readBoolean();
		initialized = din.readBoolean();
		languageIndex = din.readInt();
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		if (loggedIn) {
			onlineStatus = 0;
			MainMenuScreen.getInstance().reset();
			if (isChatEnabled()) {
				ChatManager.getInstance().start();
			}
			if (hasPendingCall) {
				// The flag is cleared before scheduling, so a later setLoggedIn(true) does not run
				// the queued call a second time.
				hasPendingCall = false;
				Task.schedule(new CallAction(1, pendingCallNumber));
			}
		} else {
			// Sign-out clears the fallback credentials and any deferred repaint; a call queued by
			// setPendingCall is kept for the next sign-in.
			fallbackName = "";
			fallbackPassword = "";
			repaintPending = false;
			MainMenuScreen.getInstance().clearItems();
			if (isChatEnabled()) {
				ChatManager.getInstance().stop();
			}
		}
	}

	public final boolean isLoggedIn() {
		return this.loggedIn;
	}

	public final void setFallbackName(String fallbackName) {
		this.fallbackName = fallbackName;
	}

	public final String resolveName() {
		// The stored name wins unless it is empty; for example, a stored "" with fallback "abc"
		// gives "abc". resolvePassword uses the same order.
		if (StringUtil.isNotEmpty(this.skypeName)) {
			return this.skypeName;
		} else {
			return this.fallbackName;
		}
	}

	public final void setFallbackPassword(String fallbackPassword) {
		this.fallbackPassword = fallbackPassword;
	}

	public final String resolvePassword() {
		if (StringUtil.isNotEmpty(this.password)) {
			return this.password;
		} else {
			return this.fallbackPassword;
		}
	}

	public final int getOnlineStatus() {
		return this.onlineStatus;
	}

	public final void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public final void beginLogin(String username, String password) {
		// The field is replaced before begin runs, so cancelLogin acts on the latest request.
		this.loginRequest = new LoginRequest();
		this.loginRequest.begin(username, password);
	}

	public final void cancelLogin() {
		// Does nothing when no request is held; nulling the field afterwards turns a second cancel
		// into a no-op.
		if (this.loginRequest != null) {
			this.loginRequest.cancel();
			this.loginRequest = null;
		}
	}

	public final void requestRepaint(boolean immediate) {
		// Draws at once only when immediate is true and the main menu is visible. In every other
		// case only the flag is set, including a non-immediate request while the menu is showing.
		if (immediate && MainMenuScreen.getInstance().isVisible()) {
			MainMenuScreen.getInstance().refreshState(true);
			MainCanvas.getInstance().repaint();
		} else {
			repaintPending = true;
		}
	}

	public final boolean consumeRepaintPending() {
		// Read and clear: after two deferred requests, the first call returns true and the next
		// returns false.
		boolean pending = repaintPending;
		repaintPending = false;
		return pending;
	}

	public final void setPendingCall(String pendingCallNumber) {
		// Only one number is held; a second call before sign-in replaces the first.
		hasPendingCall = true;
		this.pendingCallNumber = pendingCallNumber;
	}

	public final boolean isCallPending() {
		return hasPendingCall;
	}
}
