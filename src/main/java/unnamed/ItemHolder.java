/*
 * A LocalizedText that can carry a conversation; getConversation throws NullPointerException when
 * none was set rather than returning null.
 */
package unnamed;

public final class ItemHolder extends LocalizedText
{
	private Conversation conversation = null;

	public ItemHolder(byte code)
	{
		super(code);
	}

	public final void setConversation(Conversation conversation)
	{
		this.conversation = conversation;
	}

	public final Conversation getConversation()
	{
		if (conversation == null)
		{
			throw new NullPointerException();
		}
		return conversation;
	}
}
