package unnamed;

import impl.ContactData;
import impl.LanguageManager;
import impl.PhoneBook;
import impl.StyleManager;
import javax.microedition.lcdui.Image;

/**
 * Lists the phone book; a contact with one number is called at once, otherwise a chooser of its
 * numbers opens.
 */
public final class AddressListScreen
extends BaseScreen
implements ValueListener, CommandReceiver, ListModel
{
	private static MenuCommand selectCommand;
	private static MenuCommand backCommand;
	private static Image homeIcon;
	private static Image mobileIcon;
	private static Image officeIcon;
	private ListRenderer list;
	private PhoneBook addressBook;
	private ContactData selectedEntry;

	static
	{
		selectCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.SELECT), "SELECT");
		backCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new ScreenChangeAction(2));
		homeIcon = StyleManager.getImage("Home_16x16.png");
		mobileIcon = StyleManager.getImage("Mobile_16x16.png");
		officeIcon = StyleManager.getImage("Office_16x16.png");
	}

	/**
	 * This constructor creates and initializes a AddressListScreen.
	 * 
	 */
	public AddressListScreen()
	{
		this.addressBook = PhoneBook.getInstance();
		this.softKeys = new SoftKeyBar(null, backCommand);
		this.titleBar = new TitleBar(2, LanguageManager.getText(1, LanguageManager.PHONEBOOK_TITLE), 0);
		this.titleBar.layout();
		this.list = new ListRenderer(this);
		this.list.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
		this.getContainer().setChildren(new Widget[] {this.titleBar, this.list});
	}

	/**
	 * This method is called to initialize the AddressListScreen.
	 * 
	 * @param previous
	 * Scene::param previous
	 * @param isSubScene
	 * boolean::param isSubScene
	 */
	public final void onEnter(Scene previous, boolean isSubScene)
	{
		super.onEnter(previous, isSubScene);
		// Focus is read before load() so the previous row survives the reload; a negative focus
		// becomes 0.
		int index = Math.max(this.list.getFocus(), 0);
		this.list.load();

		// Select is offered only when the book has entries; otherwise the left soft key stays null
		// as set in the constructor.
		if (this.addressBook.getCount() > 0)
		{
			this.softKeys.leftCommand = selectCommand;
			this.softKeys.rightCommand = backCommand;
		}

		this.list.setItemIndex(index);
	}

	/**
	 * This method is called when a key was pressed on this screen. This method
	 * interprets the key and performs an action.
	 * 
	 * @return True if the action was handled, false otherwise.
	 * 
	 * @param key
	 * int::param key
	 */
	public final boolean handleKey(int key)
	{
		switch (key)
		{
			case 7:
				this.openEntry(this.list.getFocus());
				return true;

			default:
				break;
		}

		return super.handleKey(key);
	}

	/**
	 * This method is called when the SELECT command was pressed on the
	 * AddressListScreen. This method sets the selectedEntry and opens the
	 * selected entry.
	 * 
	 * @param param
	 * Object::param param
	 */
	public final void accept(Object param)
	{
		// Matches the "SELECT" argument given to selectCommand; any other argument is ignored.
		if (param.equals("SELECT"))
		{
			this.openEntry(this.list.getFocus());
		}
	}

	/**
	 * This method shows the options (phone numbers) for the selected entry. For
	 * only one phone number, directly initiate call.
	 * 
	 * @param selection
	 * int::param selection
	 */
	private void openEntry(int selection)
	{
		// Kept in a field because onValue later looks up the number by the chooser's id.
		this.selectedEntry = this.addressBook.getEntry(selection);
		int itemCount;

		// With exactly one number no chooser is shown and the call is scheduled directly.
		if ((itemCount = this.selectedEntry.getPhoneCount()) == 1)
		{
			Task.schedule(new CallAction(2, this.selectedEntry.getPhoneNumber(0)));
			return;
		}

		ItemSelector[] items = new ItemSelector[itemCount];

		for (int i = 0; i < itemCount; ++i)
		{
			Image typeIcon = null;

			// Phone types 1, 2 and 3 get the home, mobile and office icons; any other type gets no
			// icon.
			switch (this.selectedEntry.getPhoneType(i))
			{
				case 3:
					typeIcon = officeIcon;

					break;

				case 2:
					typeIcon = mobileIcon;

					break;

				case 1:
					typeIcon = homeIcon;

					break;

				default:
					break;
			}

			// The id i is the phone index, which onValue receives back to pick the number.
			items[i] = new ItemSelector(this, i, this.selectedEntry.getPhoneNumber(i), typeIcon);
		}

		MainCanvas.getInstance().setScreen(new ItemGroupPanel(items, 0, 0));
	}

	/**
	 * This method returns the number of columns.
	 * 
	 * @return 4
	 */
	public final int getListStyle()
	{
		return 4;
	}

	/**
	 * This method returns the number of addresses in the address book.
	 * 
	 * @return int::return
	 */
	public final int getItemCount()
	{
		return this.addressBook.getCount();
	}

	/**
	 * This method returns the title for the address entry in ListRenderer.
	 * 
	 * @param index
	 * int::param index
	 */
	public final String getTitle(int index)
	{
		return this.addressBook.getDisplayName(index);
	}

	/**
	 * This method returns the subtitle for the address entry in ListRenderer.
	 * In this implementation, the subtitle will contain all phone numbers of
	 * the entry, separated by commas.
	 * 
	 * @param index
	 * int::param index
	 */
	public final String getSubtitle(int index)
	{
		// Only the focused row shows numbers; other rows get an empty subtitle.
		if (this.list.getFocus() != index)
		{
			return "";
		}

		ContactData entry = this.addressBook.getEntry(index);
		String text = entry.getPhoneNumber(0);
		int phoneCount = entry.getPhoneCount();

		// Numbers are joined with ", ", e.g. "123" and "456" give "123, 456".
		for (int i = 1; i < phoneCount; ++i)
		{
			text = text + ", " + entry.getPhoneNumber(i);
		}

		return text;
	}

	/**
	 * This method returns the icon for the ListRenderer entry.
	 * 
	 * @param index
	 * int::param index
	 */
	public final Image getIcon(int index)
	{
		return null;
	}

	/**
	 * Returns the row height, taken from the icon height.
	 * 
	 * @return int::return
	 */
	public final int getIconHeight()
	{
		// Row height comes from the home icon alone.
		return homeIcon.getHeight();
	}

	/**
	 * This method is a ListModel requirement.
	 * 
	 * @return boolean::return
	 */
	public final boolean isSelected(int index)
	{
		return false;
	}

	/**
	 * This method opens the entry at given index.
	 * 
	 * @param index
	 * int::param index
	 * 
	 * @return boolean::return
	 */
	public final boolean toggle(int index)
	{
		// Activating a row behaves like Select and always reports it as handled.
		this.openEntry(index);

		return true;
	}

	public final boolean hasExtra(int index)
	{
		return false;
	}

	/**
	 * This method returns the icon for the secondary action in ListRenderer.
	 * 
	 * @param index
	 * int::param index
	 */
	public final Image getExtraIcon(int index)
	{
		return null;
	}

	/**
	 * This method is called by an ItemSelector. It initiates a call to the
	 * number of the selected entry associated with the ItemSelector.
	 * 
	 * @param id
	 * int::param id
	 */
	public final void onValue(int id)
	{
		MainCanvas.getInstance().showTop();
		// id is the phone index set in openEntry, so it indexes selectedEntry's numbers.
		Task.schedule(new CallAction(2, this.selectedEntry.getPhoneNumber(id)));
	}
}
