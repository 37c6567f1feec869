/*
 * Task whose run does nothing; its constructor passes false to Task.
 */
package unnamed;

public final class PlaceholderTask extends Task
{
	public PlaceholderTask() { super(false); }

	public final void run() { }
}
