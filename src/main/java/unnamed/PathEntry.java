package unnamed;

public final class PathEntry
{
	private String name;
	private long createdTime;
	private long syncTime;
	private boolean synced;

	/**
	 * This constructor creates a PathEntry.
	 * 
	 * @param path
	 * String::param path
	 */
	public PathEntry(String path)
	{
		this.name = path;
		int sepIndex;

		if ((sepIndex = this.name.lastIndexOf('/')) != -1)
		{
			this.name = this.name.substring(sepIndex + 1, this.name.length());
		}

		this.createdTime = System.currentTimeMillis();
	}

	/**
	 * This method records the sync time and the sync state of the entry.
	 * 
	 * @param state
	 * boolean::param state
	 */
	public final void markSynced(boolean state)
	{
		this.syncTime = System.currentTimeMillis();
		this.synced = state;
	}

	/**
	 * This method returns the time at which the PathEntry was created.
	 * 
	 * @return long::return
	 */
	public final long getCreatedTime()
	{
		return this.createdTime;
	}

	/**
	 * This method returns the last time the PathEntry was synchronized.
	 * 
	 * @return long::return
	 */
	public final long getSyncTime()
	{
		return this.syncTime;
	}

	/**
	 * This method returns the name of the PathEntry.
	 * 
	 * @return String::return
	 */
	public final String getName()
	{
		return this.name;
	}

	/**
	 * This method returns the state of synchronization.
	 * 
	 * @return boolean::return
	 */
	public final boolean isSynced()
	{
		return this.synced;
	}
}
