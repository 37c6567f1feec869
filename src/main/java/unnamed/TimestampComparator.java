/*
 * Orders two strings by the integer after "sent:", or after "time:" when that is empty, up to ";";
 * a pair missing either value compares equal.
 */
package unnamed;

final class TimestampComparator
implements Comparer
{
	private long firstTime;
	private long secondTime;

	public TimestampComparator()
	{
	}

	public final int compare(Object a, Object b)
	{
		String time1 = StringUtils.getValueBetween((String) a, "sent:", ";");

		if (time1 == null || time1.length() == 0)
		{
			time1 = StringUtils.getValueBetween((String) a, "time:", ";");
		}

		String time2 = StringUtils.getValueBetween((String) b, "sent:", ";");

		if (time2 == null || time2.length() == 0)
		{
			time2 = StringUtils.getValueBetween((String) b, "time:", ";");
		}

		// A string without a timestamp compares equal to every other string, so the ordering is
		// not transitive.
		if (time1 == null || time1.length() == 0)
		{
			return 0;
		}

		if (time2 == null || time2.length() == 0)
		{
			return 0;
		}

		// Integer.valueOf throws NumberFormatException for text that is not a number or is outside
		// int range, even though the fields are long.
		this.firstTime = Integer.valueOf(time1).longValue();
		this.secondTime = Integer.valueOf(time2).longValue();

		if (this.firstTime > this.secondTime)
		{
			return 1;
		}

		if (this.firstTime < this.secondTime)
		{
			return -1;
		}

		return 0;
	}

	public final boolean equals(Object obj)
	{
		return true;
	}
}
