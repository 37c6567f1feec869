package unnamed;

/**
 * A list entry for one status value, with its label and icon.
 */
public final class OptionItem extends ArrowListItem {
	public OptionItem(int statusCode) {
		super(new StatusUpdateAction(statusCode), getLabel(statusCode), StatusIcons.getStatusIcon(statusCode), 0, false);
	}

	private static String getLabel(int statusCode) {
		switch (statusCode) {
				case 0: return impl.LanguageManager.getText(4, 0);
				case 2: return impl.LanguageManager.getText(4, 2);
				case 3: return impl.LanguageManager.getText(4, 1);
				case 7: return impl.LanguageManager.getText(4, 3);
				default: return null;
		}
	}
}
