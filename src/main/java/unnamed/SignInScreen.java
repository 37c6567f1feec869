/*
 * Sign-in form with name and password fields prefilled from AppSettings and an automatic sign-in
 * checkbox. The sign-in key exists only while both fields hold text, and this is rechecked on
 * every paint. accept schedules a LoginAction with the current field values and checkbox state.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class SignInScreen extends BaseScreen implements CommandReceiver
{
	// Widgets
	private StatusTimer nameField;
	private StatusTimer passwordField;
	private CheckBoxItem saveCheckbox;

	// Menu commands
	private static MenuCommand signInButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.SIGN_IN), "SIGNIN");
	private static MenuCommand menuButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.MENU), new MenuAction(3));

	public SignInScreen()
	{
		// Configure the soft key bar
		softKeys = new SoftKeyBar(null, menuButton);

		// Configure th title bar
		titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.SIGN_IN_TITLE), 0);

		// Build menu items
		nameField = new StatusTimer(1, 32, "", LanguageManager.getText(0, LanguageManager.SKYPE_NAME_LABEL), LanguageManager.getText(
				7, 4));
		nameField.setText(AppSettings.getInstance().resolveName());
		passwordField = new StatusTimer(2, 20, "", LanguageManager.getText(0, LanguageManager.PASSWORD_LABEL), LanguageManager.getText(
				7, 5));
		passwordField.setText(AppSettings.getInstance().resolvePassword());
		saveCheckbox = new CheckBoxItem(false, LanguageManager.getText(0, LanguageManager.SIGN_IN_AUTOMATICALLY));

		// Build the menu
		ListView listView = new ListView(new IconPainter(1));
		listView.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());
		listView.setItems(new Widget[]
		{ nameField, passwordField, saveCheckbox });

		// Setup container
		getContainer().setChildren(new Widget[]
		{ titleBar, listView });
	}

	public final void onEnter(Scene prevScene, boolean back)
	{
		super.onEnter(prevScene, back);
		// The checkbox is restored from the remember-login setting only when returning back; on
		// first entry it stays unchecked as built.
		if (back)
		{
			saveCheckbox.setChecked(AppSettings.getInstance().getRememberLogin());
		}
	}

	public final void paintContent(Graphics g)
	{
		// Evaluated on each repaint, so the key follows typing without a separate listener.
		if (nameField.getText().length() > 0 && passwordField.getText().length() > 0)
		{
			softKeys.leftCommand = signInButton;
		}
		else
		{
			softKeys.leftCommand = null;
		}
		super.paintContent(g);
	}

	/**
	 * The command data is ignored; the field values are read at the moment the command fires.
	 */
	public final void accept(Object data)
	{
		Task.schedule(new LoginAction(nameField.getText(), passwordField.getText(), saveCheckbox.isChecked()));
	}
}
