package unnamed;

public final class ItemHolder extends LocalizedText
{
	private Conversation item = null;

	public ItemHolder(byte code)
	{
		super(code);
	}

	public final void setItem(Conversation item)
	{
		this.item = item;
	}

	public final Conversation getItem()
	{
		if (item == null)
		{
			throw new NullPointerException();
		}
		return item;
	}
}
