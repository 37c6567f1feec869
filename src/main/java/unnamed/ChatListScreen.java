package unnamed;

import javax.microedition.lcdui.Image;

public final class ChatListScreen extends BaseScreen implements Listener2, ListModel {
    private ChatRoomList conversations;

    private ListRenderer list;

    private static Image messageIcon = impl.Theme.getImage("icon_Message.png");
    private static Image missedMessageIcon = impl.Theme.getImage("icon_MessageMissed.png");

    private static MenuCommand openCommand = new MenuCommand(impl.Strings.getText(2, impl.Strings.OPEN_LABEL), "OPEN");
    private static MenuCommand optionsCommand = new MenuCommand(impl.Strings.getText(2, impl.Strings.OPTIONS_LABEL), new KeyAction(8));

    static {
        new MenuCommand("New", new ScreenAction(6));
    }

    private static ChatListScreen instance;

    public static ChatListScreen getInstance(){
        if (instance == null) instance = new ChatListScreen();
        return instance;
    }

    protected ChatListScreen(){
        commandBar = new CommandBar(2, impl.Strings.getText(1, impl.Strings.CHATS_TITLE), 1);
        commandBar.layout();

        list = new ListRenderer(this);
        list.setBounds(0, commandBar.getHeight(), impl.Theme.screenWidth, SoftKeyBar.barY - commandBar.getHeight());

        getContainer().setChildren(new Widget[]{commandBar, list});
    }

    public void onEnter(Scene sourceScene, boolean resume)
    {
        super.onEnter(sourceScene, resume);
        refresh(false);
    }

    public ChatRoom getSelected(){
        if (conversations == null || conversations.getCount() == 0) return null;
        return conversations.getRoom(list.getSelectedIndex());
    }

    private void openSelected(){
        ChatRoom conv = getSelected();
        if (conv != null) Task.schedule(new ScreenAction(5, conv));
    }
    
    public boolean handleKey(int keyCode) {
        switch(keyCode) {
        case 2:
            Task.schedule(new ScreenChangeAction(2));
            return true;

        case 8:
            ChatRoom conv = getSelected();
            if (conv != null) Task.schedule(new RetryTask(conv, this, true, false));
            return true;
        }
        return super.handleKey(keyCode);
    }

    public void accept(Object sender) {
        openSelected();
    }
    
    public int getColumns()
    {
        return 3;
    }

    public int getRowHeight() {
        return messageIcon.getHeight();
    }
    
    public Image getIcon(int row) {
        try {
            ChatRoom cr = conversations.getRoom(row);
            Notifier n = ChatManager.getInstance().getNotifier(cr);
            if (n.hasMissed()) return missedMessageIcon;
            return messageIcon;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public boolean isSelected(int row) { // not supported
        return false;
    }

    public String getTitle(int row) {
        try {
            ChatRoom cr = conversations.getRoom(row);
            return cr.getDisplayName();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String getSubtitle(int row) {
        try {
            ChatRoom cr = conversations.getRoom(row);
            return cr.getTimeLabel();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public int getItemCount() {
        return conversations == null ? 0 : conversations.getCount();
    }

    public boolean hasExtra(int row) {
        try {
            if (conversations.getRoom(row).getParticipants().size() != 1) return false;
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public Image getExtraIcon(int row) {
        if (!hasExtra(row)) return null;
        ContactList2 participants;
        if ((participants = conversations.getRoom(row).getParticipants()) != null && participants.size()>0) {
        	return StatusIcons.getStatusIcon(participants.get(0).getStatus());        	
        }
        else {
        	return null;        	
        }
    }
    
    public boolean toggle(int row) {
        openSelected();
        return true;
    }

    public void resetSoftKeys(){
        list.reset();
        softKeyBar = new SoftKeyBar(null, null);
    }

    public void clearConversations(){ conversations = null; }

    public boolean isCurrent()
    {
        if (conversations != null && MainCanvas.getInstance().getCurrentScreen().equals(this))
            return true;
        return false;
    }
    
    public void refresh(boolean force)
    {
        if (ChatManager.getInstance().hasChanges() || force){
            AppConfig.getInstance();
            conversations = AppConfig.getService().getRoomList();
            list.refreshItems();
        }
        if (getItemCount() > 0){
            softKeyBar.leftCommand = openCommand;
            softKeyBar.rightCommand = optionsCommand;
        } else {
            Task.schedule(new ScreenChangeAction(14));
        }
    }

}
