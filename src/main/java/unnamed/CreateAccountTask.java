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

	public final void run()
	{
		// Validate
		boolean error = false;
		String message = null;
		if (!password.equals(confirmPassword))
		{
			message = LanguageManager.getText(0, LanguageManager.msgKey21);
			error = true;
		}

		// Show error and return
		if (error)
		{

			// Display
			MainCanvas.getInstance().setScreen(
					new PopupScreen(message, PopupScreen.IMAGE_ERROR, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey65),
							new DismissAction()), null)));
			return;
		}

		// Show wait popup
		MainCanvas.getInstance().setScreen(
				new PopupScreen(LanguageManager.getText(0, LanguageManager.msgKey38), PopupScreen.IMAGE_CONNECT, new SoftKeyBar(null, new MenuCommand(LanguageManager
						.getText(2, LanguageManager.msgKey74),
						new StartupTask()))));

		// Send packet
		AppConfig.getInstance();
		AppConfig.getService().sendMessage(username, password, email, this);
	}

	public final void onData(LoginResult data)
	{
		if (data == null || data.getCode() == 15)
		{
			return;
		}

		PopupScreen popup = null;

		if (data.isFlagSet())
		{
			AppSettings.getInstance().setCredentials(username, "", false);
			AppSettings.getInstance().save();
			AppSettings.getInstance().setFallbackPassword(password);
			AppSettings.getInstance().setLoggedIn(true);
			AppSettings.getInstance().beginLogin(data.getUserName(), data.getToken());

			// Show OK
			popup = new PopupScreen(LanguageManager.getText(0, LanguageManager.msgKey22), PopupScreen.IMAGE_OK, new SoftKeyBar(new MenuCommand(LanguageManager.getText(
					2, LanguageManager.msgKey65),
					new ScreenChangeAction(2)), null));
		}
		else
		{
			switch (data.getCode())
			{

			case 23:
				Task.schedule(new ScreenChangeAction(1));
				break;

			default:
				String content = (StringUtil.isNotEmpty(data.getText())) ? data.getText() : "ACCOUNT CREATION ERROR";

				ShowScreenTask sendTask = new ShowScreenTask(new InfoScreen(LanguageManager.getText(1, LanguageManager.msgKey48),
						LanguageManager.getText(5, 2),
						new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey63),
								new BackAction()), null)));
				popup = new PopupScreen(content, PopupScreen.IMAGE_ERROR, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey65),
						new DismissAction()), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey73),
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
