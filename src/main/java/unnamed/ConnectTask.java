/*
 * Runs in two phases to remove a contact after confirmation. The first run shows a Yes/No popup
 * whose Yes command is this same task, and flipping firstRun sends the second run down the removal
 * branch. That branch asks the service to remove the contact with this task as listener, requests
 * a repaint and returns to the main screen. onOption then reports success, or the service's error
 * text, in a popup.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class ConnectTask extends Task implements OptionListener
{
	private Buddy target;
	private boolean firstRun;

	/**
	 * The second parameter is not used.
	 */
	public ConnectTask(Buddy contact, boolean unused)
	{
		super(false);
		target = contact;
		firstRun = true;
	}

	public final void run()
	{
		if (firstRun)
		{
			firstRun = false;

			String content = LanguageManager.getFormattedText(0, LanguageManager.REMOVE_CONTACT_CONFIRM, target.getName());
			PopupScreen popup = new PopupScreen(content, PopupScreen.IMAGE_REMOVE_CONTACT, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.YES), this),
					new MenuCommand(LanguageManager.getText(2, LanguageManager.NO),
							new DismissAction())));

			MainCanvas.getInstance().setScreen(popup);
		}
		else
		{
			AppConfig.getInstance();
			AppConfig.getService().removeContact(target, this);
			AppSettings.getInstance().requestRepaint(true);
			MainCanvas.getInstance().showMain();
		}
	}

	public final void onOption(LocalizedText option)
	{
		// Null results and results with code 15 are dropped without any popup.
		if (option != null && option.getCode() != 15)
		{
			AppSettings.getInstance().requestRepaint(false);
			SoftKeyBar softKeys = new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new DismissAction()),
					null);
			PopupScreen popup;
			if (option.isSuccess())
			{
				popup = new PopupScreen(LanguageManager.getText(0, LanguageManager.CONTACT_REMOVED), PopupScreen.IMAGE_REMOVE_CONTACT, softKeys);
			}
			else
			{
				String message = option.getText();
				popup = new PopupScreen(message, PopupScreen.IMAGE_ERROR, softKeys);
			}
			MainCanvas.getInstance().setScreen(popup);
		}
	}
}
