package unnamed;

import javax.microedition.lcdui.Image;

public final class ChatListScreen extends BaseScreen implements CommandReceiver, ListModel {
    private ChatRoomList conversations;

    private ListRenderer list;

    private static Image messageIcon = impl.StyleManager.getImage("icon_Message.png");
    private static Image missedMessageIcon = impl.StyleManager.getImage("icon_MessageMissed.png");

    private static MenuCommand openCommand = new MenuCommand(impl.LanguageManager.getText(2, impl.LanguageManager.OPEN), "OPEN");
    private static MenuCommand optionsCommand = new MenuCommand(impl.LanguageManager.getText(2, impl.LanguageManager.MENU), new MenuAction(8));

    static MenuCommand newCommand;

    static {
        newCommand = new MenuCommand(impl.LanguageManager.getText(2, impl.LanguageManager.NEW), new ScreenAction(6));
    }

    private static ChatListScreen instance;

    /**
     * Created on the first call and reused afterwards; the check and the assignment are not
     * synchronized.
     */
    public static ChatListScreen getInstance(){
        if (instance == null) instance = new ChatListScreen();
        return instance;
    }

    protected ChatListScreen(){
        titleBar = new TitleBar(2, impl.LanguageManager.getText(1, impl.LanguageManager.CHATS_TITLE), 1);
        titleBar.layout();

        list = new ListRenderer(this);
        // The list fills the space between the title bar and the soft key bar, e.g. a title height
        // of 30 and barY 296 give a list 266 pixels tall.
        list.setBounds(0, titleBar.getHeight(), impl.StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());

        getContainer().setChildren(new Widget[]{titleBar, list});
    }

    public void onEnter(Scene sourceScene, boolean resume)
    {
        super.onEnter(sourceScene, resume);
        refresh(false);
    }

    public Conversation getSelected(){
        // Returns null when nothing is loaded or the list is empty, so callers only schedule
        // actions for a real conversation.
        if (conversations == null || conversations.getCount() == 0) return null;
        return conversations.getRoom(list.getFocus());
    }

    private void openSelected(){
        Conversation conv = getSelected();
        if (conv != null) Task.schedule(new ScreenAction(5, conv));
    }
    
    public boolean handleKey(int keyCode) {
        switch(keyCode) {
        case 2:
            Task.schedule(new ScreenChangeAction(2));
            return true;

        // Both handled codes report the key as consumed, even when no conversation is selected.
        case 8:
            Conversation conv = getSelected();
            if (conv != null) Task.schedule(new RetryTask(conv, this, true, false));
            return true;
        }
        return super.handleKey(keyCode);
    }

    public void accept(Object sender) {
        openSelected();
    }
    
    public int getListStyle()
    {
        return 3;
    }

    public int getIconHeight() {
        return messageIcon.getHeight();
    }
    
    /**
     * Conversations are null before the first refresh and after clearConversations; the
     * NullPointerException catch turns that into no icon.
     */
    public Image getIcon(int row) {
        try {
            Conversation cr = conversations.getRoom(row);
            ChatHistory history = ChatManager.getInstance().historyFor(cr);
            if (history.hasUnread()) return missedMessageIcon;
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
            Conversation cr = conversations.getRoom(row);
            return cr.getDisplayName();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String getSubtitle(int row) {
        try {
            Conversation cr = conversations.getRoom(row);
            return cr.getTimeLabel();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public int getItemCount() {
        return conversations == null ? 0 : conversations.getCount();
    }

    /**
     * Only rows with exactly one participant get an extra icon; a null room or participant list
     * yields false.
     */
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
        BuddyList participants;
        // Shows the status of the sole participant; the size check repeats the guard in hasExtra.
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
        // The new bar has no commands; refresh sets them again once rows exist.
        softKeys = new SoftKeyBar(null, null);
    }

    public void clearConversations(){ conversations = null; }

    public boolean isCurrent()
    {
        // Reports false after clearConversations, even while this screen is shown.
        if (conversations != null && MainCanvas.getInstance().getCurrentScreen().equals(this))
            return true;
        return false;
    }
    
    public void refresh(boolean force)
    {
        // consumeNotifyPending is called before force is checked, so a pending notification is
        // consumed even on a forced reload.
        if (ChatManager.getInstance().consumeNotifyPending() || force){
            AppConfig.getInstance();
            conversations = AppConfig.getService().getVisibleRooms();
            list.load();
        }
        // Commands are set only when rows exist; with none, a screen change is scheduled instead
        // of showing an empty list.
        if (getItemCount() > 0){
            softKeys.leftCommand = openCommand;
            softKeys.rightCommand = optionsCommand;
        } else {
            Task.schedule(new ScreenChangeAction(14));
        }
    }

}
