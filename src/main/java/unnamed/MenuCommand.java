package unnamed;

import impl.LanguageManager;

/**
 * A soft key label bound either to a Task or to an argument for the current screen.
 */
public final class MenuCommand
{
	public static final MenuCommand selectCommand, cancelCommand;

	static
	{
		// Both action and argument stay null for these shared commands.
		selectCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.SELECT), (Task)null);
		cancelCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), (Task)null);
	}

	private Task action;
	private String label;
	private Object argument;

	/**
	 * This constructor creates a MenuCommand.
	 * 
	 * @param label
	 * String::param label
	 * @param action
	 * Task::param action
	 */
	public MenuCommand(String label, Task action)
	{
		this.label = label;
		this.action = action;
	}

	/**
	 * This constructor creates a MenuCommand instance out of given label.
	 * 
	 * @param label
	 * String::param label
	 * @param argument
	 * Object::param argument
	 */
	public MenuCommand(String label, Object argument)
	{
		this.label = label;
		this.argument = argument;
	}

	/**
	 * This method gets the title of the MenuCommand.
	 * 
	 * @return String::return
	 */
	public final String getLabel()
	{
		return this.label;
	}

	/**
	 * This method executes the MenuCommand instance. If the MenuCommand is
	 * attached to a {@link Task}, it executes the task. Otherwise, it passes
	 * the argument to the current {@link BaseScreen}, if that screen accepts
	 * one.
	 * 
	 * @return True if the command was executed
	 */
	public final boolean execute()
	{
		// The argument wins over the action. It is delivered only if the main screen is a
		// CommandReceiver; otherwise nothing runs and false is returned.
		if (this.argument != null)
		{
			BaseScreen s = MainCanvas.getInstance().mainScreen;

			if (s instanceof CommandReceiver)
			{
				((CommandReceiver) s).accept(this.argument);
				return true;
			}

			return false;
		}
		else
		{
			return Task.schedule(this.action);
		}
	}
}
