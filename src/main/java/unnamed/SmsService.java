package unnamed;

/**
 * SMS wake-up listener on the server-given SMS port; idle while the server sends no smsport or the phone has no WMA.
 */
public final class SmsService {
	private static SmsService instance = null;

	public static SmsService getInstance() {
		if (instance == null) {
			instance = new SmsService();
		}
		return instance;
	}

	// True when the phone has the wireless messaging API and the server gave an SMS port
	public final boolean isSmsAvailable() {
		String port = ClientConfig.getInstance().getSmsPort();
		if (port == null || port.length() == 0) {
			return false;
		}
		try {
			Class.forName("javax.wireless.messaging.MessageConnection");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	// No SMS listener is opened: the client stays on polling and only logs so
	public final void registerSms() {
		if (isSmsAvailable()) {
			MessagingEngine.getInstance().log("SMS wake-up not supported; polling only");
		}
	}

	public final void stop() {
	}
}
