package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

final class ClientConfig extends PersistentRecord {
	
	/**
	 * The single shared ClientConfig instance
	 */
	private static ClientConfig instance = null;
	
	/**
	 * The default server address, used when no other address is set.
	 */
	private String defaultAddress = "";
	
	/**
	 * The server address currently used
	 */
	private String address;
	
	private String callUrl;
	private String sessionToken;
	
	/**
	 * The user's country code, set using setCountryCode().
	 */
	private String countryCode;

	/**
	 * The ID of this client if assigned. Empty initially. 
	 */
	private String clientId = "";
	
	/**
	 * The poll interval in seconds (default 60), from the gateway's fg= or bg=.
	 * Can be set using setPollInterval().
	 */
	private int pollInterval = 60;
	
	/**
	 * Whether SkypeOut calls are possible ("1"), from the gateway's so=; "0" by default.
	 */
	private String skypeOut = "0";
	
	/**
	 * The user name
	 */
	private String sessionKey;
	
	/**
	 * The highest chat event id received, see takeLastEventId().
	 */
	private String lastEventId;

	/**
	 * A running counter, see nextCounter().
	 */
	private int counter;
	
	/**
	 * The chatreconnect value of the reg-key reply; unless 0, the open chats are created again on the gateway after sign-in.
	 */
	private int chatReconnect;
	
	/**
	 * The language code.
	 */
	private String language = "";
	
	private String skypeName;
	private String password;
	private int countryIndex;
	private String timestamp;
	private String statusLine;
	
	/**
	 * The gateway's id, continent, country and city, then free data slots; all are stored with the record.
	 */
	private String gatewayId = "";
	private String gatewayContinent = "";
	private String gatewayCountry = "";
	private String gatewayCity = "";
	private String dataSlot5 = "";
	private String dataSlot6 = "";
	private String dataSlot7 = "";
	private String dataSlot8 = "";

	private String backupUrl;
	private String pushUrl;
	private String inNumber;
	private String inName;
	private String message;
	private String sessionId;
	
	/**
	 * Activation state; 1 means active.
	 */
	private int active;
	
	/**
	 * Values of the last reg-key reply; kept for this run only.
	 */
	private String dialNumber;
	private String serverVersion;
	private String forwardNumber;
	private String smsPort;
	private int loginType;
	
	/**
	 * Returns the single ClientConfig instance that stores all application-specific data
	 */
	public static ClientConfig getInstance() {
		if (instance == null) {
			instance = new ClientConfig();
		}
		return instance;
	}
	
	/**
	 * Creates a new ClientConfig object, which may only be used internally
	 * as a singleton.
	 *
	 */
	private ClientConfig() {
		// Set default server name if specified
		if (defaultAddress != null && defaultAddress.length() > 0) address = defaultAddress;
	}
	
	/**
	 * Returns the current server address
	 */
	public final String getAddress() {
		String ret = defaultAddress;
		if (address != null && address.length() > 0) ret = address;
		return ret;
	}
	
	/**
	 * Sets the current server address to the given String.
	 * @param addr the new server address as a string
	 */
	public final void setAddress(String addr) {
		this.address = addr;
		save();
	}
	
	/**
	 * Resets the current server address to the default values
	 */
	public final void resetAddress() {
		this.address = defaultAddress;
	}
	
	/**
	 * Returns the default server address
	 */
	public final String getDefaultAddress() {
		return this.defaultAddress;
	}

	/**
	 * Sets the fallback server address to the given String.
	 * @param addr the new server address as a string
	 */
	public final void setDefaultAddress(String addr) {
		this.defaultAddress = addr;
	}
	
	/**
	 * Returns the current client ID
	 */
	public final String getClientId() {
		return this.clientId;
	}
	
	/**
	 * Sets the current Client ID to the given string.
	 * @param cid	the ID in string format
	 */
	public final void setClientId(String cid) {
		this.clientId = cid;
	}
	
	/**
	 * Returns the poll interval in seconds
	 */
	public final int getPollInterval() {
		return this.pollInterval;
	}
	
	/**
	 * Sets the poll interval.
	 * @param sec	seconds
	 */
	public final void setPollInterval(int sec) {
		this.pollInterval = sec;
	}

	/**
	 * Returns the stored country index.
	 */
	public final int getCountryIndex() {
		return this.countryIndex;
	}
	
	/**
	 * Returns the currently stored country code.
	 */
	public final String getCountryCode() {
		return this.countryCode;
	}
	
	/**
	 * Stores a new country code, normalized to begin with a single plus sign.
	 * @param cc the country code
	 */
	public final void setCountryCode(String cc) {
		if (cc != null && cc.trim().length() != 0) {
			cc = cc.trim(); // Remove surrounding space
			if (cc.startsWith("+00")) // Wrong ISO format
				cc = "+" + cc.substring(3);
			else if (cc.startsWith("00")) // Missing plus
				cc = "+" + cc.substring(2);
			else if (cc.charAt(0) != '+') // Missing plus
				cc = '+' + cc;
			else if (cc.startsWith("+ ")) // Space inside
				cc = "+" + cc.substring(2);
			
			this.countryCode = cc;
			this.save();
		}
	}

	/**
	 * Stores the current local time as the timestamp, formatted as
	 * year-month-day-hour-minute with two-digit fields after the year.
	 */
	public final void updateTimestamp() {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		
		String Year = Integer.toString(now.get(now.YEAR));
		String Month = now.get(now.MONTH) + 1 < 10 ? "0" + Integer.toString(now.get(now.MONTH) + 1) : Integer.toString(now.get(now.MONTH) + 1);
		String Day = now.get(now.DAY_OF_MONTH) < 10 ? "0" + Integer.toString(now.get(now.DAY_OF_MONTH)) : Integer.toString(now.get(now.DAY_OF_MONTH));
		String Hour = now.get(now.HOUR_OF_DAY) < 10 ? "0" + Integer.toString(now.get(now.HOUR_OF_DAY)) : Integer.toString(now.get(now.HOUR_OF_DAY));
		String Minute = now.get(now.MINUTE) < 10 ? "0" + Integer.toString(now.get(now.MINUTE)) : Integer.toString(now.get(now.MINUTE));

		timestamp = Year + "-" + Month + "-" + Day + "-" + Hour + "-" + Minute;
	}
	
	public final String getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Sets the language code.
	 */
	public final void setLanguage(String lc) {
		language = lc;
	}

	public final String getLanguage() {
		return language;
	}
	
	/**
	 * Sets the session user name to the given string.
	 */
	public final void setSessionKey(String un) {
		this.sessionKey = un;
		save();
	}

	/**
	 * Returns the user name
	 */
	public final String getSessionKey() {
		return sessionKey;
	}
	
	/**
	 * Returns the chat reconnect value
	 */
	public final int getChatReconnect() {
		return this.chatReconnect;
	}
	
	/**
	 * Sets the chat reconnect value
	 * @param reconnect the new value
	 */
	public final void setChatReconnect(int reconnect) {
		chatReconnect = reconnect;
		this.save();
	}
	
	public final String getSkypeName() {
		return this.skypeName;
	}
	
	public final void setSkypeName(String fn) {
		skypeName = fn;
		save();
	}

	public final String getPassword() {
		return this.password;
	}
	
	public final void setPassword(String ln) {
		password = ln;
		save();
	}
	

	public final String getCallUrl() {
		return callUrl;
	}
	
	public final void setCallUrl(String url) {
		this.callUrl = url;
		save();
	}

	public final String getSessionToken() {
		return sessionToken;
	}
	
	public final void setSessionToken(String token) {
		this.sessionToken = token;
		save();
	}
	
	public final void setBackupUrl(String url) {
		this.backupUrl = url;
		save();
	}

	/**
	 * Returns the SkypeOut flag
	 */
	public final String getSkypeOut() {
		return skypeOut;
	}

	public final void setSkypeOut(String code) {
		skypeOut = code;
	}
	
	/**
	 * Stores the given string as the new status line. Is truncated upon the first newline character.
	 */
	public final void setStatusLine(String line) {
		int tpos;
		if ((tpos = StringUtils.indexOfNoCase(line, "\n")) != -1)
			line = line.substring(0, tpos);
		statusLine = line;
		save();
	}
	
	/**
	 * Returns the response text
	 */
	public final String getPushUrl() {
		return pushUrl;
	}
	
	/**
	 * Sets the response text
	 */
	public final void setPushUrl(String text) {
		pushUrl = text;
		save();
	}
	
	/**
	 * Returns the in-name of the sign-in reply (in_name=)
	 */
	public final String getInName() {
		return inName;
	}
	
	/**
	 * Sets the in-name
	 */
	public final void setInName(String newName) {
		inName = newName;
		save();
	}
	
	/**
	 * Returns the in-number of the sign-in reply (in_num=)
	 */
	public final String getInNumber() {
		return inNumber;
	}
	
	/**
	 * Sets the in-number
	 */
	public final void setInNumber(String newNumber) {
		inNumber = newNumber;
		save();
	}
	
	/**
	 * Sets the last chat event id.
	 */
	public final void setLastEventId(String eventId) {
		lastEventId = eventId;
		save();
	}
	
	/**
	 * Returns the last chat event id and resets it to empty string.
	 */
	public final String takeLastEventId() {
		String tmp = lastEventId;
		lastEventId = "";
		save();
		return tmp;
	}
	
	/**
	 * Returns the stored message.
	 */
	public final String getMessage() {
		return message;
	}
	
	/**
	 * Sets the stored message.
	 */
	public final void setMessage(String msg) {
		message = msg;
		save();
	}
	
	/**
	 * Returns true if the active flag equals 1.
	 */
	public final boolean isActive() {
		return active == 1;
	}
	
	/**
	 * Sets the active flag and stores.
	 */
	public final void setActive(int state) {
		active = state;
		this.save();
	}
	
	/**
	 * Increases the counter number by one, stores and returns the new value.
	 * The counter starts over at 1 after reaching Integer.MAX_VALUE.
	 */
	public final int nextCounter() {
		if (counter == Integer.MAX_VALUE) counter = 0;
		++counter;
		save();
		return counter;
	}
	
	/**
	 * Resets the counter to zero and stores; the argument is not used.
	 */
	public final void resetCounter(int newValue) {
		counter = 0;
		save();
	}
	
	public final String getDataSlot5() {
		return dataSlot5;
	}

	/**
	 * Sets one of the gateway's details and stores.
	 */
	public final void setGatewayId(String gwid) {
		this.gatewayId = gwid;
		save();
	}
	public final void setGatewayContinent(String continent) {
		this.gatewayContinent = continent;
		save();
	}
	public final void setGatewayCountry(String countryName) {
		this.gatewayCountry = countryName;
		save();
	}
	public final void setGatewayCity(String cityName) {
		this.gatewayCity = cityName;
		save();
	}

	public final void setDialNumber(String dial) {
		dialNumber = dial;
	}
	
	public final void setServerVersion(String version) {
		serverVersion = version;
	}

	/**
	 * Whether the gateway names a client version other than this one; LoginAction then runs the update check.
	 */
	public final boolean hasNewVersion() {
		return StringUtil.isNotEmpty(serverVersion) && !serverVersion.equals(AppConfig.getInstance().getVersion());
	}
	
	public final void setForwardNumber(String number) {
		forwardNumber = number;
	}
	
	public final void setSmsPort(String port) {
		smsPort = port;
	}
	
	public final String getSmsPort() {
		return smsPort;
	}
	
	public final int getLoginType() {
		return loginType;
	}
	
	public final String getSessionId() {
		return sessionId;
	}
	
	/**
	 * Sets the additional ID string.
	 */
	public final void setSessionId(String id) {
		sessionId = id;
		save();
	}
	
	/**
	 * Resets the session-specific values, restores the default address and stores.
	 */
	public final void resetSession() {
		sessionKey = "";
		address = "";
		callUrl = "";
		sessionToken = "";
		backupUrl = "";
		statusLine = "";
		message = "";
		lastEventId = "-1";
		counter = 0;
		chatReconnect = 0;
		pushUrl = "";
		sessionId = "";
		active = 0;
		
		resetAddress();
		save();
	}
	
	public final String getStoreName() {
		return "iSkootClient";
	}
	
	/**
	 * Clears all stored values without saving.
	 */
	public final void reset() {
		sessionKey = "";
		chatReconnect = 0;
		lastEventId = "";
		message = "";
		counter = 0;

		skypeName = "";
		password = "";
		countryIndex = 0;
		countryCode = "+";
		
		timestamp = "";
		address = "";
		callUrl = "";
		sessionToken = "";
		backupUrl = "";
		statusLine = "";

		gatewayId = "";
		gatewayContinent = "";
		gatewayCountry = "";
		gatewayCity = "";
		dataSlot5 = "";
		dataSlot6 = "";
		dataSlot7 = "";
		dataSlot8 = "";
		
		pushUrl = "";
		inNumber = "";
		inName = "";
		sessionId = "";
		active = 0;
	}
		
	/**
	 * Writes all configuration values to the given data stream.
	 * Null strings are replaced by empty strings first.
	 * @param dos	the data stream that receives the program data
	 */
	public final void writeState(DataOutputStream dos) {
		this.sessionKey = this.sessionKey == null ? "" : this.sessionKey;
		this.skypeName = this.skypeName == null ? "" : this.skypeName;
		this.password = this.password == null ? "" : this.password;
		this.countryCode = this.countryCode == null ? "" : this.countryCode;
		this.timestamp = this.timestamp == null ? "" : this.timestamp;
		this.address = this.address == null ? "" : this.address;
		this.callUrl = this.callUrl == null ? "" : this.callUrl;
		this.sessionToken = sessionToken == null ? "" : sessionToken;
		this.backupUrl = this.backupUrl == null ? "" : this.backupUrl;
		this.statusLine = this.statusLine == null ? "" : this.statusLine;
		this.pushUrl = this.pushUrl == null ? "" : this.pushUrl;
		this.inNumber = this.inNumber == null ? "" : this.inNumber;
		this.inName = this.inName == null ? "" : this.inName;
		this.gatewayId = this.gatewayId == null ? "" : this.gatewayId;
		this.gatewayContinent = this.gatewayContinent == null ? "" : this.gatewayContinent;
		this.gatewayCountry = this.gatewayCountry == null ? "" : this.gatewayCountry;
		this.gatewayCity = this.gatewayCity == null ? "" : this.gatewayCity;
		this.dataSlot5 = this.dataSlot5 == null ? "" : this.dataSlot5;
		this.dataSlot6 = this.dataSlot6 == null ? "" : this.dataSlot6;
		this.dataSlot7 = this.dataSlot7 == null ? "" : this.dataSlot7;
		this.dataSlot8 = this.dataSlot8 == null ? "" : this.dataSlot8;
		this.message = this.message == null ? "" : this.message;
		this.sessionId = this.sessionId == null ? "" : this.sessionId;
		try {
			dos.writeUTF(this.sessionKey);
			dos.writeInt(this.chatReconnect);			
			dos.writeUTF(this.lastEventId);
			dos.writeInt(this.counter);
			
			dos.writeUTF(this.skypeName);
			dos.writeUTF(this.password);
			dos.writeUTF(this.sessionId);
			dos.writeInt(this.active);
			
			dos.writeUTF(this.gatewayId);
			dos.writeUTF(this.gatewayContinent);
			dos.writeUTF(this.gatewayCountry);
			dos.writeUTF(this.gatewayCity);
			dos.writeUTF(this.dataSlot5);
			dos.writeUTF(this.dataSlot6);
			dos.writeUTF(this.dataSlot7);
			dos.writeUTF(this.dataSlot8);
			
			dos.writeInt(this.countryIndex);
			dos.writeUTF(this.countryCode);
			dos.writeUTF(this.timestamp);
			dos.writeUTF(this.address);	
			dos.writeUTF(this.callUrl);
			dos.writeUTF(this.backupUrl);
			dos.writeUTF(this.statusLine);
			dos.writeUTF(this.pushUrl);
			
			dos.writeUTF(this.inNumber);
			dos.writeUTF(this.inName);
			dos.writeUTF(message);
			dos.writeUTF(sessionToken);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * Reads the user, country, timestamp and server fields from the given stream.
	 */
	public final void onReadFailed(DataInputStream dis) {
		try {
			sessionKey = dis.readUTF();
			skypeName = dis.readUTF();
			password = dis.readUTF();

			countryIndex = dis.readInt();
			countryCode = dis.readUTF();
			timestamp = dis.readUTF();
			
			address = dis.readUTF();
			callUrl = dis.readUTF();
			backupUrl = dis.readUTF();
			statusLine = dis.readUTF();
			pushUrl = dis.readUTF();	
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	public final void readState(DataInputStream dis) {
		try {
			sessionKey = dis.readUTF();
			chatReconnect = dis.readInt();			
			lastEventId = dis.readUTF();
			counter = dis.readInt();

			skypeName = dis.readUTF();
			password = dis.readUTF();
			sessionId = dis.readUTF();
			active = dis.readInt();
			
			gatewayId = dis.readUTF();
			gatewayContinent = dis.readUTF();
			gatewayCountry = dis.readUTF();
			gatewayCity = dis.readUTF();
			dataSlot5 = dis.readUTF();
			dataSlot6 = dis.readUTF();
			dataSlot7 = dis.readUTF();
			dataSlot8 = dis.readUTF();
			
			countryIndex = dis.readInt();
			countryCode = dis.readUTF();
			timestamp = dis.readUTF();
			
			address = dis.readUTF();
			callUrl = dis.readUTF();
			backupUrl = dis.readUTF();
			statusLine = dis.readUTF();
			pushUrl = dis.readUTF();
			
			inNumber = dis.readUTF();
			inName = dis.readUTF();
			message = dis.readUTF();
			try {
				sessionToken = dis.readUTF();
			} catch (IOException e) {
				// The last field may be missing
			}
			
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Passes the given exception on to the caller without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
