package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Singleton holding one ChatHistory per conversation. chats is null until start() and again after
 * stop().
 */
public final class ChatManager implements OptionListener {
    private static ChatManager instance;

    private Hashtable chats;
    private boolean pendingRedraw;
    private boolean notifyPending;

    public static ChatManager getInstance() {
        if (instance == null)
            instance = new ChatManager();

        return instance;
    }

    /**
     * When the service returns no list, nothing happens.
     */
    public final void loadAll() {
        ChatRoomList list = AppConfig.getInstance().getService().getVisibleRooms();
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) track(list.getRoom(i));
            Scene s = MainCanvas.getInstance().getCurrentScreen();
            if (s instanceof AboutScreen || s instanceof ChatListScreen) Task.schedule(new ScreenAction(1));
        }
    }

    /**
     * Creates the history the first time a conversation is seen, then flushes pending messages
     * into it.
     */
    public final void track(Conversation c) {
        if (c != null) {
            ChatHistory history = historyFor(c);
            if (history == null) {
                history = new ChatHistory(c, 16);
                this.chats.put(keyOf(c), history);
            }
            history.flush();
        }
    }

    public final ChatHistory historyFor(Conversation c) {
        return (ChatHistory) chats.get(keyOf(c));
    }

    /**
     * Keys use hashCode alone, so two conversations with equal hash codes share one entry.
     */
    private static Object keyOf(Conversation c) {
        return new Integer(c.hashCode());
    }

    public final void removeConversation(Conversation c) {
        clearHistory(c);
        requestRedraw();
    }

    public final void refreshAll() {
        ChatRoomList list = AppConfig.getInstance().getService().getVisibleRooms();
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) clearHistory(list.getRoom(i));
            requestRedraw();
        }
    }

    /**
     * markDirty clears the unread flag before removal, and the last updateNotifications recounts
     * without this history.
     */
    private void clearHistory(Conversation c) {
        if (historyFor(c) != null) historyFor(c).clear();
        c.hide();
        markDirty(c, false);
        c.mute();
        this.chats.remove(keyOf(c));
        updateNotifications();
    }

    /**
     * Group chats are left through the service; one-to-one chats are cleared and hidden locally.
     * Both are then muted and dropped.
     */
    public final void closeConversation(Conversation c) {
        if (c.isGroup()) {
            AppConfig.getInstance().getService().leaveChat(c, this);
            chats.remove(keyOf(c));
        } else {
            if (historyFor(c) != null) historyFor(c).clear();
            c.hide();
            markDirty(c, false);
        }
        c.mute();
        chats.remove(keyOf(c));
        updateNotifications();
        requestRedraw();
    }

    public final void onOption(LocalizedText result) {/* no-op */
    }

    public final void start() {
        chats = new Hashtable();
        ChatListScreen.getInstance().resetSoftKeys();
        ChatScreen.getInstance().refresh();
    }

    public final void stop() {
        ChatListScreen.getInstance().clearConversations();
        ChatScreen.getInstance().clearContact();
        pendingRedraw = notifyPending = false;
        BaseScreen.setMissedChatsVisible(false);
        chats = null;
    }

    public final void handleChange(int flags, Conversation conversation, boolean unread) {
        // bit 2 marks changes coming from other participants
        if ((flags & 2) != 0) {
            // Bit 2 is stripped before matching, so 10 (8|2) marks unread while 33 (bit 2 clear)
            // never does.
            switch (flags & ~2) {
                case 8:
                case 16:
                case 32:
                case 64:
                    if (unread) markDirty(conversation, true);
                    break;
            }
        }

        // The open chat redraws at once; any other change is recorded for consumeRedraw.
        if (ChatScreen.getInstance().isForContact(conversation)) {
            ChatScreen.getInstance().updateView(true, false);
            MainCanvas.getInstance().repaint();
        } else
            pendingRedraw = true;
        
        requestRedraw();
    }

    /**
     * Marking is skipped for the chat on screen, and only the first transition shows the
     * missed-chats indicator. Clearing recomputes it from all histories.
     */
    public final void markDirty(Conversation c, boolean dirty) {
        if (dirty) {
            if (!ChatScreen.getInstance().isForContact(c)) {
                ChatHistory chatHistory = historyFor(c);
                if (chatHistory != null && !chatHistory.hasUnread()) {
                    chatHistory.setUnread(true);
                    BaseScreen.setMissedChatsVisible(true);
                }
            }
        } else {
            if (historyFor(c) != null) historyFor(c).setUnread(false);
            updateNotifications();
        }
    }

    /**
     * Can only hide the indicator, never show it. Needs chats to be non-null.
     */
    private void updateNotifications() {
        boolean noneDirty = true;
        Enumeration histories = chats.elements();
        while (histories.hasMoreElements())
            if (((ChatHistory) histories.nextElement()).hasUnread()) {
                noneDirty = false;
                break;
            }
        
        if (noneDirty) BaseScreen.setMissedChatsVisible(false);
    }

    /**
     * Reads and resets the flag, so each change is reported once.
     */
    public final boolean consumeRedraw() {
        boolean retval = pendingRedraw;
        pendingRedraw = false;
        return retval;
    }

    /**
     * When the list screen is not current, notifyPending records the refresh for
     * consumeNotifyPending.
     */
    private void requestRedraw() {
        if (ChatListScreen.getInstance().isCurrent()) {
            ChatListScreen.getInstance().refresh(true);
            MainCanvas.getInstance().repaint();
        } else
            notifyPending = true;
    }

    public final boolean consumeNotifyPending() {
        boolean retval = notifyPending;
        notifyPending = false;
        return retval;
    }
}
