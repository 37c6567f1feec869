/*
 * Holds the rendered lines of one conversation in three parallel arrays indexed by position: a
 * kind code, an optional sender header and the wrapped body. flush pulls the owner's message
 * entries, appends each pending one that has text, and reports a change code per entry to
 * ChatManager; clear drops all lines. The arrays start with 16 slots and double when full. lastId
 * and streak carry state across flush calls so runs from one sender share a kind and group chats
 * skip repeating the name.
 */
package unnamed;

import impl.LanguageManager;

public final class ChatHistory {
    private int capacity;
    /**
     * Number of filled slots; slots at count and beyond hold no line.
     */
    public int count;
    /**
     * Per-line kind: 0 for type-5 entries, 1 or 2 alternating by sender run for type-4 entries, 3
     * for every other type.
     */
    public int[] kinds;
    public WrappedText[] senders;
    public WrappedText[] bodies;
    private Conversation owner;
    private String selfId;
    private String lastId;
    /**
     * Counts sender changes among type-4 entries; its parity picks kind 1 or 2, so consecutive
     * runs from different senders alternate.
     */
    private int streak;
    /**
     * Stored through setUnread and read back through hasUnread; nothing else here touches it.
     */
    private boolean dirty;

    public ChatHistory(Conversation c, int capacity) {
        owner = c;
        this.capacity = 16;
        kinds = new int[this.capacity];
        senders = new WrappedText[this.capacity];
        bodies = new WrappedText[this.capacity];
        selfId = AppConfig.getInstance().getService().getOwnSkypeName();
        count = 0;

        lastId = null;
        streak = 0;
    }

    private void addEntry(int type, String sender, String body) {
        // Growth doubles capacity and copies all three arrays, e.g. adding a 17th line moves from
        // 16 to 32 slots.
        if (count + 1> this.capacity) {
            capacity <<= 1;
            int[] kinds = new int[this.capacity];
            System.arraycopy(this.kinds, 0, kinds, 0, this.kinds.length);
            this.kinds = kinds;
            WrappedText[] sendernames = new WrappedText[this.capacity];
            System.arraycopy(this.senders, 0, sendernames, 0, this.senders.length);
            this.senders = sendernames;
            WrappedText[] messages = new WrappedText[this.capacity];
            System.arraycopy(this.bodies, 0, messages, 0, this.bodies.length);
            bodies = messages;
        }
        
        kinds[count] = type;

        // With a null sender the slot stays null, since clear and growth both leave unused slots
        // null, so readers of senders must expect null for kind-3 lines.
        if (sender != null) {
            senders[count] = new WrappedText();
            senders[count].setFitHeight(true);
            senders[count].setText(sender);
        }

        bodies[count] = new WrappedText();
        bodies[count].setFitHeight(true);
        bodies[count].setText(body);
        // Kind-3 lines, built from entries other than types 4 and 5, get alignment (1, 0).
        if (type == 3) bodies[count].setAlignment(1, 0);
        
        count++;
    }

    /**
     * Nulls the text objects so they can be collected and resets lastId and streak, so the next
     * flush starts a fresh sender run; kinds keeps its values because count bounds every read.
     */
    public final void clear() {
        for (int i = 0; i < count; i++) {
            this.senders[i] = null;
            this.bodies[i] = null;
        }
        count = 0;

        lastId = null;
        streak = 0;
    }

    public final void flush() {
        ScheduleEntry[] entries = owner.getMessages();

        boolean flushAll = false;
        // A muted owner with unread messages is unmuted and every entry is flushed, valid or not.
        if (owner.isMuted() && owner.hasUnreadMessages()) {
            owner.unmute();
            flushAll = true;
        }
        
        // A blocked owner is unblocked and the earlier choice is replaced: all entries are flushed
        // only if the owner is not muted at this point.
        if (owner.isBlocked()) {
            owner.unblock();
            if (owner.isMuted()) flushAll = false;
            else flushAll = true;
        }

        
        for (int i = 0; i < entries.length; i++) {
            // Otherwise only entries still marked valid are taken; each taken entry is invalidated
            // afterwards, even one with empty text, so it is not appended again.
            if (flushAll || entries[i].isValid()) {
                ScheduleEntry entry = entries[i];
                // Unread state is read before the line is added and is passed on to handleChange.
                boolean hasUnread = owner.hasUnreadMessages();

                if (StringUtil.isNotEmpty(entry.getText())) {
                    switch (entry.getType()) {
                        case 4:
                            if (!entry.getName().equals(lastId))
                                streak++;
                            // E.g. sender A then B gives streak 1 then 2, so kinds 2 then 1; a
                            // further message from B keeps kind 1.
                            addEntry((streak & 1) == 0 ? 1 : 2, formatSender(entry), entry.getText());
                            break;
                        case 5:
                            addEntry(0, formatSender(entry), entry.getText());
                            break;
                        default:
                            addEntry(3, null, entry.getText());
                            break;
                    }
                    
                    lastId = entry.getName();
                    
                    // 1 marks own entries, 2 entries from others
                    int flags = 2;
                    if (selfId.equals(lastId)) flags = 1;
                    // Types 1 and 3 add the own/other flag to 8 or 0x40, while types 2, 4 and 5
                    // use fixed codes 18, 34 and 33, that is 16|2, 32|2 and 32|1.
                    int change;
                    switch (entry.getType()) {
                        case 1:
                            change = 8 | flags;
                            break;
                        case 2:
                            change = 18;
                            break;
                        case 3:
                            change = 0x40 | flags;
                            break;
                        case 4:
                            change = 34;
                            break;
                        case 5:
                            change = 33;
                            break;
                        default:
                            change = 0;
                            break;
                    }
                    ChatManager.getInstance().handleChange(change, owner, hasUnread);
                }
                
                entries[i].invalidate();
            }
        }

    }

    /**
     * In group chats builds "name time:", dropping the name when the sender is the local user or
     * also sent the previous entry, since lastId is updated only after this call; in one-to-one
     * chats it builds just the time and a colon.
     */
    private String formatSender(ScheduleEntry message) {
        String name = "";
        if (owner.isGroup()) {
            String senderId = message.getName();
            name = (senderId.equals(selfId) || senderId.equals(lastId)) ? "" : (AppConfig.getInstance().getService().getContactName(senderId) + " ");
        }
        return name + LanguageManager.formatTime(message.getTime()) + ':';
    }

    public final void setUnread(boolean b) {
        dirty = b;
    }

    public final boolean hasUnread() {
        return dirty;
    }
}
