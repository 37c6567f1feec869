/*
 * Pops up a notice that the language change applies on the next run. Its OK key runs a
 * ShowScreenTask, so the given screen appears after the notice is dismissed.
 */
package unnamed;

import impl.LanguageManager;

public final class ShowPopupTask extends Task
{
	private BaseScreen screen;

	public ShowPopupTask(BaseScreen screen)
	{
		super(false);
		this.screen = screen;
	}

	public final void run()
	{
		PopupScreen popup = new PopupScreen(LanguageManager.getText(0, LanguageManager.LANGUAGE_CHANGED_NEXT_RUN), PopupScreen.IMAGE_NOTIFY,
				new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new ShowScreenTask(screen)),
				null));
		MainCanvas.getInstance().setScreen(popup);
	}
}
