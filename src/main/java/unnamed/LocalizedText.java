package unnamed;

public class LocalizedText {
	/**
	 * The text content.
	 */
	protected String text = null;
	
	/**
	 * The language key code.
	 */
	protected byte code;

	/**
	 * Creates a new instance of this class with the given
	 * language key. The text is the language entry for the key
	 * with the "{0}" marker replaced by the argument.
	 * @param key the language key
	 * @param argument the string that replaces the "{0}" marker
	 */
	public LocalizedText(byte key, String argument) {
		code = key;		
		text = formatWithArg(key, argument);
	}
	
	/**
	 * Creates a new instance of this class with the language entry for the given key,
	 * or an empty text if no language table is available.
	 */
	public LocalizedText(byte key) {
		code = key;		
		String tmp = "";
		if (MessagingEngine.getInstance().getOwner() != null) tmp = MessagingEngine.getInstance().getOwner().getText(key);
		this.text = tmp;
	}
	
	public final byte getCode() {
		return code;
	}
	
	/**
	 * Returns true if this object's code equals 1.
	 */
	public final boolean isSuccess() {
		return this.code == 1;
	}
	
	/**
	 * Places a new text element in the text field
	 * @param string the target string
	 */
	protected final void setText(String string) {
		text = string;
	}	
	
	/**
	 * Returns the text, replacing a null text by an empty string.
	 */
	public final String getText() {
		if (this.text == null) this.text = "";
		return this.text;
	}

	/**
	 * Replaces the {0} and {1} markers in the language key referred to by the given key ID
	 * and returns the result.
	 */
	public static String formatWithTwoArgs(byte key, String arg0, String arg1) {
		// Find the key in the table and return if present
		String tmp = "";
		int markerpos = -1;
		if (MessagingEngine.getInstance().getOwner() != null) {
			tmp = MessagingEngine.getInstance().getOwner().getText(key);
			if (tmp == null || tmp.length() == 0) return ""; // Nothing to print
		
			// Substitute arg0
			String arg0Key = "{0}";
			if ((markerpos = tmp.indexOf(arg0Key)) != -1) {
				tmp = tmp.substring(0, markerpos) + arg0 + tmp.substring(markerpos + arg0Key.length());
			}
	
			// Substitute arg1
			String arg1Key = "{1}";
			if ((markerpos = tmp.indexOf(arg1Key)) != -1) {
				tmp = tmp.substring(0, markerpos) + arg1 + tmp.substring(markerpos + arg1Key.length());
			}
		}

		return tmp;
	}

	/**
	 * Replaces the {0} marker in the language key referred to by the given key ID
	 * and returns the result. The given argument is not checked for validity.
	 * @param key the numeric code of the language table entry that should be used
	 * @param arg the string that will replace the "{0}" marker
	 */
	public static String formatWithArg(byte key, String arg) {
		// Find the key in the table and return if present
		String tmp = "";
		int markerpos = -1;
		if (MessagingEngine.getInstance().getOwner() != null) {
			tmp = MessagingEngine.getInstance().getOwner().getText(key);
			if (tmp == null || tmp.length() == 0) return ""; // Nothing to print
			String arg0Key = "{0}";
			if ((markerpos = tmp.indexOf(arg0Key)) != -1) {
				tmp = tmp.substring(0, markerpos) + arg + tmp.substring(markerpos + arg0Key.length());
			}
		}
		return tmp;
	}
}
