/*
 * Lists contacts from filterContacts with Mode.MODE_1 and an empty filter so the user can mark
 * several. On Done it joins the marked ids and schedules a LoginTask with them; other actions go
 * to ListScreen.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

public final class MultiSelectScreen extends ListScreen // TODO can we refactor this and the chooser dialog?
{
	public MultiSelectScreen()
	{
		choices = AppConfig.getInstance().getService().filterContacts(Mode.MODE_1, "");
		// Index i of selected matches index i of choices, so the array is sized from the same
		// list.
		selected = new boolean[choices.size()];

		softKeys = new SoftKeyBar(markCommand, cancelCommand);

		titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.SELECT_PARTICIPANTS_TITLE), 0);
		listView = new ListRenderer(this);
		listView.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());
		listView.load();

		// Setup container
		getContainer().setChildren(new Widget[]
		{ titleBar, listView });
	}

	public final void accept(Object data)
	{
		String action = (String) data;
		if (action == "DONE")
		{
			// make string to hold all the choices in the form
			// "a,b,c"
			StringBuffer sb = new StringBuffer();
			// Commas go only between ids. Example: rows 0 and 2 marked with ids a and c give
			// "a,c"; no marks give an empty string.
			for (int i = 0; i < selected.length; i++)
			{
				if (selected[i])
				{
					if (sb.length() > 0)
					{
						sb.append(",");
					}
					sb.append(choices.get(i).getId());
				}
			}
			String userNames = sb.toString();
			Task.schedule(new LoginTask(userNames));
		}
		else
		{
			super.accept(data);
		}
	}
}
