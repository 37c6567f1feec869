package unnamed;

/**
 * Result of a call request: the number to dial, the extension and the callee's name.
 */
public final class InfoEntry extends LocalizedText {
	private String dial = null;
	private String secret = null;
	private String dialName = null;

	public InfoEntry(byte code) {
		super(code);
	}

	final void setDetails(String msg, String dial, String secret, String dialName) {
		if (msg != null) {
			setText(msg);
		}
		this.dial = dial;
		this.secret = secret;
		this.dialName = dialName;
	}

	public final String getLabel() {
		return secret;
	}

	public final String getValue() {
		return dial;
	}
}
