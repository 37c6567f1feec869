/*
 * A contact list where several rows can be marked, serving as its own ListModel. Subclasses must
 * fill choices and a selected array of the same length before any model call. Commands carry
 * action strings that accept routes: "CHOOSE" toggles the focused row and "CANCLE" asks for
 * confirmation. toggle keeps the soft keys in step with the selection.
 */
package unnamed;

import impl.LanguageManager;

import javax.microedition.lcdui.Image;

public class ListScreen extends BaseScreen implements CommandReceiver, ListModel
{
	protected BuddyList choices;
	protected boolean[] selected;
	protected ListRenderer listView;

	protected final MenuCommand cancelCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), "CANCLE");
	protected final MenuCommand markCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.MARK), "CHOOSE");
	private MenuCommand unmarkCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.UNMARK), "CHOOSE");
	private MenuCommand doneCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.DONE), "DONE");

	/**
	 * Actions are matched by reference against the literals the commands carry; an unmatched
	 * action does nothing. On cancel, Yes runs BackAction and No dismisses.
	 */
	public void accept(Object data)
	{
		String action = (String) data;
		if (action == "CHOOSE")
		{
			toggle(listView.getFocus());
		}
		else if (action == "CANCLE")
		{
			MainCanvas.getInstance().setScreen(
					new PopupScreen(LanguageManager.getText(6, 7), PopupScreen.IMAGE_QUESTION, new SoftKeyBar(new MenuCommand(LanguageManager.getText(
							2, LanguageManager.YES), new BackAction()), new MenuCommand(LanguageManager.getText(2, LanguageManager.NO),
							new DismissAction()))));
		}
	}

	public final int getListStyle()
	{
		return 2;
	}

	/**
	 * Row icon height is taken from the status icon for status 0.
	 */
	public final int getIconHeight()
	{
		return StatusIcons.getStatusIcon(0).getHeight();
	}

	public final boolean isSelected(int index)
	{
		return selected[index];
	}

	public final String getTitle(int index)
	{
		return choices.get(index).getId();
	}

	public final String getSubtitle(int index)
	{
		return null;
	}

	public final int getItemCount()
	{
		return choices.size();
	}

	public final boolean hasExtra(int index)
	{
		return false;
	}

	public final Image getExtraIcon(int index)
	{
		return null;
	}

	public final Image getIcon(int index)
	{
		return StatusIcons.getStatusIcon(choices.get(index).getStatus());
	}

	/**
	 * The left key shows Unmark on a marked row and Mark otherwise. The right key becomes Done as
	 * soon as any row is marked and returns to Cancel when none is. Always returns true.
	 */
	public final boolean toggle(int index)
	{
		selected[index] = !selected[index];
		if (selected[index])
		{
			softKeys.leftCommand = unmarkCommand;
		}
		else
		{
			softKeys.leftCommand = markCommand;
		}
		if (hasSelection())
		{
			softKeys.rightCommand = doneCommand;
		}
		else
		{
			softKeys.rightCommand = cancelCommand;
		}
		return true;
	}

	private boolean hasSelection()
	{
		for (int i = 0; i < selected.length; i++)
		{
			if (selected[i])
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * After the base class handles codes 4 and 5, the left key is synced to the newly focused row;
	 * code 9 goes through the same cancel confirmation.
	 */
	public final boolean handleKey(int key)
	{
		boolean handled = super.handleKey(key);
		switch (key)
		{
		case 4:
		case 5:
			if (selected[listView.getFocus()])
			{
				softKeys.leftCommand = unmarkCommand;
			}
			else
			{
				softKeys.leftCommand = markCommand;
			}
			break;
		case 9:
			accept("CANCLE");
		}
		return handled;
	}
}
