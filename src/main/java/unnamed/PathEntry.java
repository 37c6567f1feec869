package unnamed;

/**
 * A file name with its creation and finish times and a failure flag.
 */
public final class PathEntry
{
	private String name;
	private long createdTime;
	private long finishedTime;
	private boolean failed;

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

		// Keeps only the text after the last '/': "a/b/c.txt" gives "c.txt", "x/" gives "", no
		// slash keeps the whole path.
		if ((sepIndex = this.name.lastIndexOf('/')) != -1)
		{
			this.name = this.name.substring(sepIndex + 1, this.name.length());
		}

		this.createdTime = System.currentTimeMillis();
	}

	/**
	 * This method records the finish time and the failure state of the entry.
	 * 
	 * @param state
	 * boolean::param state
	 */
	public final void markFinished(boolean state)
	{
		// finishedTime stays 0 until this runs; state true means failed.
		this.finishedTime = System.currentTimeMillis();
		this.failed = state;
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
	 * This method returns the time at which the PathEntry finished.
	 * 
	 * @return long::return
	 */
	public final long getFinishedTime()
	{
		return this.finishedTime;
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
	 * This method returns whether the PathEntry failed.
	 * 
	 * @return boolean::return
	 */
	public final boolean hasFailed()
	{
		return this.failed;
	}
}
