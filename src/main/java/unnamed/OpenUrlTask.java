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
		AppConfig.getService().subscribe(this);
	}

	public final void onResult(TextPacket packet)
	{
		MainCanvas.getInstance().showMain();
		AppEngine.getInstance().translate(impl.Config.translateUrl);
		String url = packet.getText2();
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		{
			url = new StringBuffer("http://").append(url).toString();
		}
		Task.enqueue(new PlatformRequestTask(url, false));
	}
}
