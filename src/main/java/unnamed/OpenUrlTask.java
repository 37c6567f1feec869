/*
 * Shows the connect animation and requests an update with this task as listener. On failure it
 * pops up the packet's text. On success it returns to the main screen, calls getContactName with
 * the configured translate URL, and opens the packet's URL through PlatformRequestTask.
 */
package unnamed;

public final class OpenUrlTask extends Task implements EventSink
{
	public OpenUrlTask()
	{
		super(false);
	}

	public final void run()
	{
		MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
		AppConfig.getInstance();
		AppConfig.getService().requestUpdate(this);
	}

	public final void onResult(TextPacket packet)
	{
		if (!packet.isSuccess())
		{
			MainCanvas.getInstance().setScreen(new PopupScreen(packet.getText(), PopupScreen.IMAGE_ERROR,
					new SoftKeyBar(new MenuCommand(impl.LanguageManager.getText(2, impl.LanguageManager.OK), new DismissAction()), null)));
			return;
		}
		MainCanvas.getInstance().showMain();
		MessagingEngine.getInstance().getContactName(impl.Config.translateUrl);
		String url = packet.getUrl();
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		{
			url = new StringBuffer("http://").append(url).toString();
		}
		Task.schedule(new PlatformRequestTask(url, false));
	}
}
