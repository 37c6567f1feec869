/*
 * Maps an action code to an app lifecycle call: 0 exits, 1 minimises, any other code does nothing.
 */
package unnamed;

public final class ScreenActionTask extends Task
{
	private int action;

	public ScreenActionTask(int action)
	{
		super(false);
		this.action = action;
	}

	public final void run()
	{
		switch(action)
		{
		case 0:
			AppLifecycle.exitApp();
			break;
		case 1:
			AppLifecycle.minimise();
			break;
		default:
			break;
		}
	}
}
