/*
 * Shows the message history of one conversation on a single shared screen. setContact binds that
 * conversation's history from ChatManager as the list model. updateView refreshes the list and
 * title bar when forced or when ChatManager reports a pending redraw. The left soft key starts a
 * reply: accept opens a native TextBox, and commandAction schedules a MessageSendTask with the
 * typed text before returning to the canvas. getStatusIcon picks the title's message icon and also
 * updates the unread state, marking the conversation read whenever the list sits at the bottom or
 * nothing is unread.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

public final class ChatScreen extends BaseScreen implements CommandReceiver, CommandListener
{
	/**
	 * The TextBox commands are static, so every use of the screen shares them; commandAction
	 * matches against these exact objects.
	 */
	private static Command sendCommand = new Command(LanguageManager.getText(2, LanguageManager.SEND), Command.OK, 0);
	private static Command cancelCommand = new Command(LanguageManager.getText(2, LanguageManager.CANCEL), Command.CANCEL, 1);

	/**
	 * accept ignores the "SEND" data it receives, so this key always opens the text box.
	 */
	private static MenuCommand sendButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.WRITE), "SEND");
	private static MenuCommand menuButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.MENU), new MenuAction(9));

	private Conversation currentContact;

	private ItemListView messageList;

	private TextBox textBox;

	private static ChatScreen instance;

	/**
	 * Created on first call and kept for the life of the class; clearContact only drops the
	 * conversation, not the instance.
	 */
	public static ChatScreen getInstance()
	{
		if (instance == null)
		{
			instance = new ChatScreen();
		}
		return instance;
	}

	protected ChatScreen()
	{
		// Configure the soft key bar
		softKeys = new SoftKeyBar(sendButton, menuButton);

		// Configure the title bar
		titleBar = new TitleBar(3, "", 0);
		// Create the item list view
		messageList = new ItemListView();
		// The list fills the gap between the bottom of the title bar and the top of the soft key
		// bar.
		messageList.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());

		// Setup container
		getContainer().setChildren(new Widget[]
		{ titleBar, messageList });
	}

	public final Conversation getContact()
	{
		return currentContact;
	}

	/**
	 * A null conversation is ignored and the current one stays bound. The dirty flag is cleared
	 * and the history is bound before the forced update. The update is silent, so selecting a
	 * conversation with no participants never pops up a notice.
	 */
	public final void setContact(Conversation item)
	{
		if (item == null)
		{
			return;
		}
		currentContact = item;
		ChatManager.getInstance().markDirty(item, false);
		ChatHistory chatHistory = ChatManager.getInstance().historyFor(item);
		messageList.setModel(chatHistory);
		updateView(true, true); // TODO is there a race here?
	}

	public final void onEnter(Scene prevScene, boolean back)
	{
		super.onEnter(prevScene, back);
		updateView(false, true);
	}

	/**
	 * The base class handles the key first and its result is returned unchanged. Codes 4 and 5
	 * mark the conversation read once the list reaches the bottom, then recompute the status icon;
	 * code 9 schedules ScreenAction(1).
	 */
	public final boolean handleKey(int key)
	{
		boolean result = super.handleKey(key);
		switch (key)
		{
		case 4:
		case 5:
			if (messageList.isAtBottom())
			{
				currentContact.markRead();
			}
			// update title bar
			titleBar.setStatusIcon(getStatusIcon());
			break;
		case 9:
			Task.schedule(new ScreenAction(1));
			break;
		}
		return result;
	}

	public final void accept(Object data)
	{
		if (textBox == null)
		{
			// Built once and reused, holding at most 60 characters with constraint 0 (any text).
			// The string is reset on every call so earlier text is not resent.
			textBox = new TextBox(LanguageManager.getText(7, 9), null, 60, 0);
			textBox.addCommand(sendCommand);
			textBox.addCommand(cancelCommand);
			textBox.setCommandListener(this);
		}
		textBox.setString("");
		MainCanvas.getInstance().setDisplayable(textBox);
	}

	public final void commandAction(Command action, Displayable displayable)
	{
		// Any other command, cancel included, just returns to the canvas without sending.
		if (action.equals(sendCommand))
		{
			Task.schedule(new MessageSendTask(currentContact, textBox.getString()));
		}
		MainCanvas.getInstance().showCanvas(); // TODO do we need to handle cancel separately?
	}

	public final void refresh()
	{
		messageList.invalidate();
	}

	public final void clearContact()
	{
		currentContact = null;
		messageList.setModel(null);
	}

	/**
	 * True only when a conversation is bound, it equals the argument, and this screen is the one
	 * currently shown.
	 */
	public final boolean isForContact(Conversation contact)
	{
		return (currentContact != null && currentContact.equals(contact) && MainCanvas.getInstance().getCurrentScreen().equals(this));
	}

	/**
	 * Does nothing without a conversation. consumeRedraw is evaluated before forced, so a pending
	 * redraw is consumed even on forced calls. With zero participants the left key is removed and,
	 * unless silent, a notification popup is shown; otherwise the send key is restored.
	 */
	public final void updateView(boolean forced, boolean silent)
	{
		if (currentContact != null && (ChatManager.getInstance().consumeRedraw() || forced))
		{
			messageList.refresh();
			titleBar.setTitle(currentContact.getDisplayName());
			// Only a one-to-one conversation gets its participant's status icon; groups and null
			// participant lists get none.
			titleBar.setIcon((currentContact == null || currentContact.getParticipants() == null) ? null : (currentContact.getParticipants().size() == 1) ? StatusIcons
					.getStatusIcon(currentContact.getParticipants().get(0).getStatus()) : null);
			titleBar.setStatusIcon(getStatusIcon());
			if (currentContact.getParticipants().size() == 0)
			{
				softKeys.leftCommand = null;
				if (!silent)
				{
					PopupScreen popup = new PopupScreen(LanguageManager.getText(6, 8), PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(
							new MenuCommand(LanguageManager.getText(2, LanguageManager.OK),
									new DismissAction()), null));
					MainCanvas.getInstance().setScreen(popup);
				}
			}
			else
			{
				softKeys.leftCommand = sendButton;
			}
		}
	}

	/**
	 * Has side effects as well as returning an icon. Example: the list is scrolled up and unread
	 * messages exist, so the history is flagged unread and the missed icon is shown. In every
	 * other case the flag is cleared and the conversation is marked read.
	 */
	private Image getStatusIcon()
	{
		if (!messageList.isAtBottom() && currentContact.hasUnreadMessages())
		{
			ChatManager.getInstance().historyFor(currentContact).setUnread(true);
			return StyleManager.getImage("icon_MessageMissed.png");
		}
		else
		{
			ChatManager.getInstance().historyFor(currentContact).setUnread(false);
			currentContact.markRead();
			return StyleManager.getImage("icon_Message.png");
		}
	}
}
