package unnamed;

import impl.AppSettings;
import impl.LanguageManager;
import impl.StyleManager;
import javax.microedition.lcdui.Graphics;

/**
 * Screen for typing a number; the call command appears only while the text passes isValidNumber.
 */
public final class CallScreen
extends BaseScreen
implements CommandReceiver
{
	private static MenuCommand callCommand;
	private static MenuCommand backCommand;
	private StatusTimer numberField;

	static
	{
		callCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), "CALL");
		backCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new ScreenChangeAction(2));
	}

	/**
	 * This constructor creates the gui for the calling phone number screen
	 * 
	 */
	public CallScreen()
	{
		this.softKeys = new SoftKeyBar(null, backCommand);

		// Chat enabled gives 3 title tabs, otherwise 1; key 3 switches screens only in the 3-tab
		// case.
		int tabs = 1;

		if (AppSettings.isChatEnabled())
		{
			tabs = 3;
		}

		this.titleBar = new TitleBar(2, LanguageManager.getText(1, LanguageManager.CALL_PHONES_TITLE), tabs);
		this.numberField = new StatusTimer(3, 21, "", LanguageManager.getText(0, LanguageManager.ENTER_PHONE_NUMBER), LanguageManager.getText(7, 6));
		ListView listView = new ListView(new IconPainter(1));
		listView.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
		listView.setItems(new Widget[] {this.numberField});

		this.getContainer().setChildren(new Widget[] {this.titleBar, listView});
	}

	/**
	 * Check whether the user has entered a valid phone number.
	 * 
	 * @param number
	 * String::param number
	 * 
	 * @return True if the string contains a valid phone number
	 */
	public static boolean isValidNumber(String number)
	{
		// Rule: non-empty, and a leading '+' must be followed by at least one character. "" and
		// "+" fail, "+4" and "12" pass; no other characters are checked.
		if (number.length() > 0)
		{
			if (number.charAt(0) != '+')
			{
				return true;
			}

			if (number.length() > 1)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * This method is called when a key was pressed on this screen. This method
	 * interprets the key and performs an action.
	 * 
	 * @return True if the action was handled, false otherwise.
	 * 
	 * @param key
	 * int::param key
	 */
	public final boolean handleKey(int key)
	{
		switch (key)
		{
			case 2:
				Task.schedule(new ScreenChangeAction(2));

				return true;

			case 3:

				// Key 3 is consumed even with chat off, so it never reaches super.handleKey.
				if (AppSettings.isChatEnabled())
				{
					Task.schedule(new ScreenAction(1));
				}

				return true;

			default:
				break;
		}

		return super.handleKey(key);
	}

	/**
	 * Shows the call command only while a valid number is entered, then paints
	 * the screen.
	 * 
	 * @param g
	 * Graphics::param g
	 */
	public final void paintContent(Graphics g)
	{
		// Recomputed on every paint so the soft key follows the text as it is typed.
		this.softKeys.leftCommand = isValidNumber(this.numberField.getText()) ? callCommand : null;
		super.paintContent(g);
	}

	/**
	 * This method is called by the callCommand {@link MenuCommand} when pressed.
	 * This constructs a {@link CallAction} with phoneNumber, and executes it.
	 * 
	 * @param param
	 * Object::param param
	 */
	public final void accept(Object param)
	{
		// The argument is not checked; whatever text is in the field is dialed.
		Task.schedule(new CallAction(2, this.numberField.getText()));
	}
}
