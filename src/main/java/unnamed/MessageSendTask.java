package unnamed;

/**
 * Hands one chat message to the service, passing itself as listener; option callbacks are ignored.
 */
public final class MessageSendTask
extends Task
implements OptionListener
{
	private Conversation conversation;
	private String text;

	/**
	 * This constructor creates a MessageSendTask.
	 * 
	 * @param req
	 * Conversation::param req
	 * @param message
	 * String::param message
	 */
	public MessageSendTask(Conversation req, String message)
	{
		super(false);
		this.conversation = req;
		this.text = message;
	}

	/**
	 * Sends the entry through the service and updates the chat.
	 * 
	 */
	public final void run()
	{
		// The instance is requested before the static getService call; its return value is not
		// used.
		AppConfig.getInstance();
		AppConfig.getService().sendChatMessage(this.conversation, this.text, this);
		// The conversation is tracked after the send call returns.
		ChatManager.getInstance().track(this.conversation);
	}

	public final void onOption(LocalizedText option)
	{
	}
}
