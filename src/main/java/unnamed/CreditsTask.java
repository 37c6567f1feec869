/*
 * Shows the connect animation and requests a full sync with this task as listener. When the result
 * arrives it pops up the account balance, or a fixed error text if the request failed.
 */
package unnamed;

import impl.LanguageManager;

public final class CreditsTask extends Task implements OptionListener
{
	public CreditsTask()
	{
		super(false);
	}

	public final void run()
	{
		MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
		AppConfig.getInstance();
		AppConfig.getService().requestFullSync(this);
	}

	public final void onOption(LocalizedText option)
	{
		// Null and code 15 results produce no popup.
		if (option != null && option.getCode() != 15)
		{
			String content = "Can't show credit";
			int image = PopupScreen.IMAGE_ERROR;
			if (option.isSuccess())
			{
				image = PopupScreen.IMAGE_CREDIT;
				AppConfig.getInstance();
				String host = AppConfig.getService().getBalance();
				AppConfig.getInstance();
				String path = AppConfig.getService().getCurrencyCode();
				// The balance and currency code are joined by a single space before being
				// formatted into the message.
				String uri = host + " " + path;
				content = LanguageManager.getFormattedText(0, LanguageManager.CREDIT_BALANCE, uri);
			}
			PopupScreen popup = new PopupScreen(content, image, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new DismissAction()),
					null));
			MainCanvas.getInstance().setScreen(popup);
		}
	}
}
