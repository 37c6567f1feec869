package unnamed;

/**
 * The sign-in session in progress: remembers the forwarding number and name it was begun with, until cancelled at sign-out.
 */
public final class LoginRequest {

	private String inNumber;
	private String inName;

	public LoginRequest() {
	}

	public final void begin(String inNumber, String inName) {
		this.inNumber = inNumber;
		this.inName = inName;
	}

	public final void cancel() {
		this.inNumber = null;
		this.inName = null;
	}
}
