package unnamed;

public final class MessageSendTask
extends Task
implements OptionListener
{
	private Conversation request;
	private String key;

	/**
	 * This constructor creates a MessageSendTask.
	 * 
	 * @param req
	 * Conversation::param req
	 * @param uid
	 * String::param uid
	 */
	public MessageSendTask(Conversation req, String uid)
	{
		super(false);
		this.request = req;
		this.key = uid;
	}

	/**
	 * Sends the entry through the service and updates the chat.
	 * 
	 */
	public final void run()
	{
		AppConfig.getInstance();
		AppConfig.getService().sendEntry(this.request, this.key, this);
		ChatManager.getInstance().track(this.request);
	}

	public final void onOption(LocalizedText option)
	{
	}
}
