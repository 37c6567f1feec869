package unnamed;

public final class ItemHolder extends LocalizedText
{
	private Conversation conversation = null;

	public ItemHolder(byte code)
	{
		super(code);
	}

	public final void setItem(Conversation conversation)
	{
		this.conversation = conversation;
	}

	public final Conversation getItem()
	{
		if (conversation == null)
		{
			throw new NullPointerException();
		}
		return conversation;
	}
}
