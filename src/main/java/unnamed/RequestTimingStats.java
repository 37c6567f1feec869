package unnamed;

public final class RequestTimingStats extends TimingStats
{
	// Stats for the tracked calls
	private long totalTime = 0L;

	private int sampleCount = 0;

	private String[] trackedFiles = new String[]
	{

	"buddy_txt_list.pl", "prepare_call.pl" };

	public final void recordSample(PathEntry file)
	{
		// Failed entries only update the fail count and the last time
		if (file.hasFailed())
		{
			failCount++;

			lastTime = file.getFinishedTime() - file.getCreatedTime();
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

			long sample = file.getFinishedTime() - file.getCreatedTime();

			// Update stats
			sampleCount++;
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
		if (sampleCount != 0)
		{
			averageTime = totalTime / sampleCount;
		}
	}

	public final String getSampleCountText()
	{
		return Integer.toString(sampleCount);
	}
}
