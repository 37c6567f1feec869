package unnamed;

/**
 * Result of a login or registration, with the server's notice and the user's in-number and in-name.
 */
public final class LoginResult extends LocalizedText {
	private String inNumber = null;
	private String inName = null;
	private String url = null;
	private String caption = null;

	public LoginResult(byte code) {
		super(code);
	}

	final void setStatus(byte status) {
		code = status;
	}

	final void setCredentials(String inNumber, String inName) {
		this.inNumber = inNumber;
		this.inName = inName;
	}

	final void setNotice(String msg, String url, String caption) {
		if (msg != null) {
			setText(msg);
		}
		this.url = url;
		this.caption = caption;
	}

	final void complete() {
	}

	public final String getUrl() {
		return url;
	}

	public final String getCaption() {
		return caption;
	}

	public final String getInNumber() {
		return inNumber;
	}

	public final String getInName() {
		return inName;
	}
}
