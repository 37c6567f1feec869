/*
 * Task that, when run, makes its stored screen current on the MainCanvas singleton.
 */
package unnamed;

public final class ShowScreenTask extends Task
{
	private BaseScreen screen;

	public ShowScreenTask(BaseScreen screen)
	{
		super(false);
		this.screen = screen;
	}

	public final void run()
	{
		MainCanvas.getInstance().setScreen(screen);
	}
}
