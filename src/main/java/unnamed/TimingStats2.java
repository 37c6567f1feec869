package unnamed;

public final class TimingStats2 extends TimingStats
{
	// Stats for the tracked calls
	private long totalTime = 0L;

	private int count2 = 0;

	private String[] trackedFiles = new String[]
	{

	"buddy_txt_list.pl", "prepare_call.pl" };

	public final void recordSample(PathEntry file)
	{
		// Synced entries only update the count and the last time
		if (file.isSynced())
		{
			count++;

			lastTime = file.getSyncTime() - file.getCreatedTime();
		}
		else
		{
			// Check if the file is one that matters
			String name = file.getName();
			boolean found = false;
			for (int i = 0; i < trackedFiles.length; i++)
			{
				if (name.indexOf(trackedFiles[i]) != -1)
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				return;
			}

			long sample = file.getSyncTime() - file.getCreatedTime();

			// Update stats
			count2++;
			totalTime += sample;
			if (sample > maxTime)
			{
				maxTime = sample;
			}
			if (sample < minTime)
			{
				minTime = sample;
			}
		}
	}

	public final void update()
	{
		// Only update the average if there are samples
		if (count2 != 0)
		{
			averageTime = totalTime / count2;
		}
	}

	public final String getSampleCountText()
	{
		return Integer.toString(count2);
	}
}
