package unnamed;

/**
 * Result of a call request: the number to dial and the extension.
 */
public final class InfoEntry extends LocalizedText {
	private String dial = null;
	private String secret = null;

	public InfoEntry(byte code) {
		super(code);
	}

	final void setDetails(String msg, String dial, String secret, String dialName) {
		if (msg != null) {
			setText(msg);
		}
		this.dial = dial;
		this.secret = secret;
	}

	public final String getSecret() {
		return secret;
	}

	public final String getDialNumber() {
		return dial;
	}
}
