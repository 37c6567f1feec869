/*
 * Checks that the two passwords match, then shows a waiting popup whose Cancel runs StartupTask
 * and asks the service to create the account, with this task as listener. onData stores
 * credentials and starts login on success. It schedules ScreenChangeAction(1) for code 23 and
 * otherwise shows an error popup with a Help key.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class CreateAccountTask extends Task implements DataListener
{
	private String username;
	private String password;
	private String confirmPassword;
	private String email;

	public CreateAccountTask(String username, String password, String confirmPassword, String email)
	{
		super(false);
		this.username = username;
		this.password = password;
		this.confirmPassword = confirmPassword;
		this.email = email;
	}

	/**
	 * Equality is the only check, so a null confirmPassword counts as a mismatch and ends with the
	 * error popup.
	 */
	public final void run()
	{
		// Validate
		boolean error = false;
		String message = null;
		if (!password.equals(confirmPassword))
		{
			message = LanguageManager.getText(0, LanguageManager.PASSWORDS_DIFFER);
			error = true;
		}

		// Show error and return
		if (error)
		{

			// Display
			MainCanvas.getInstance().setScreen(
					new PopupScreen(message, PopupScreen.IMAGE_ERROR, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK),
							new DismissAction()), null)));
			return;
		}

		// Show wait popup
		MainCanvas.getInstance().setScreen(
				new PopupScreen(LanguageManager.getText(0, LanguageManager.CREATING_ACCOUNT), PopupScreen.IMAGE_CONNECT, new SoftKeyBar(null, new MenuCommand(LanguageManager
						.getText(2, LanguageManager.CANCEL),
						new StartupTask()))));

		// Send packet
		AppConfig.getInstance();
		AppConfig.getService().createAccount(username, password, email, this);
	}

	public final void onData(LoginResult data)
	{
		// Null results and code 15 are ignored.
		if (data == null || data.getCode() == 15)
		{
			return;
		}

		PopupScreen popup = null;

		if (data.isSuccess())
		{
			// The username is stored with an empty password and saved; the real password is passed
			// separately to setFallbackPassword before login begins.
			AppSettings.getInstance().setCredentials(username, "", false);
			AppSettings.getInstance().save();
			AppSettings.getInstance().setFallbackPassword(password);
			AppSettings.getInstance().setLoggedIn(true);
			AppSettings.getInstance().beginLogin(data.getInNumber(), data.getInName());

			// Show OK
			popup = new PopupScreen(LanguageManager.getText(0, LanguageManager.ACCOUNT_CREATED), PopupScreen.IMAGE_OK, new SoftKeyBar(new MenuCommand(LanguageManager.getText(
					2, LanguageManager.OK),
					new ScreenChangeAction(2)), null));
		}
		else
		{
			switch (data.getCode())
			{

			// Code 23 leaves popup null, so only the screen change happens.
			case 23:
				Task.schedule(new ScreenChangeAction(1));
				break;

			default:
				// The server's text is used when non-empty, else the fixed fallback.
				String content = (StringUtil.isNotEmpty(data.getText())) ? data.getText() : "ACCOUNT CREATION ERROR";

				// The Help key opens an info screen whose Back key returns.
				ShowScreenTask sendTask = new ShowScreenTask(new InfoScreen(LanguageManager.getText(1, LanguageManager.HELP_TITLE),
						LanguageManager.getText(5, 2),
						new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.BACK),
								new BackAction()), null)));
				popup = new PopupScreen(content, PopupScreen.IMAGE_ERROR, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK),
						new DismissAction()), new MenuCommand(LanguageManager.getText(2, LanguageManager.HELP),
						sendTask)));
				break;
			}
		}
		if (popup != null)
		{
			MainCanvas.getInstance().setScreen(popup);
		}
	}
}
