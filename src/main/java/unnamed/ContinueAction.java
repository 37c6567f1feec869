package unnamed;

import impl.AppSettings;

/**
 * The splash screen's OK: back to Contacts when signed in (About), else the first-run notices, the automatic sign-in, or the welcome screen.
 */
public final class ContinueAction extends Task {

	public ContinueAction() {
		super(false);
	}

	public final void run() {
		AppSettings settings = AppSettings.getInstance();
		if (settings.isLoggedIn()) {
			Task.schedule(new ScreenChangeAction(2));
		} else if (!settings.isInitialized()) {
			Task.schedule(new ScreenChangeAction(11));
		} else if (settings.getRememberLogin() && StringUtil.isNotEmpty(settings.getSkypeName()) && StringUtil.isNotEmpty(settings.getPassword())) {
			Task.schedule(new LoginAction(false));
		} else {
			Task.schedule(new ScreenChangeAction(1));
		}
	}
}
