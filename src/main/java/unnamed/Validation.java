package unnamed;

/**
 * Enum-like outcome of the local name, password and e-mail checks.
 */
final class Validation {

	public static final Validation VALID = new Validation();
	public static final Validation BAD_EMAIL = new Validation();
	public static final Validation TOO_SHORT = new Validation();
	public static final Validation TOO_LONG = new Validation();
	public static final Validation HAS_SPACE = new Validation();
	public static final Validation BAD_START = new Validation();
	public static final Validation PIN_TOO_SHORT = new Validation();
	public static final Validation PIN_INVALID = new Validation();

	private Validation() {
	}
}
