/*
 * Orders conversations for display: unread first, then one-to-one, then group chats, with titles
 * compared by StringUtils.compareNoCase within each rank.
 */
package unnamed;

final class PriorityComparator implements Comparer {
    private String firstTitle;
    private String secondTitle;
    private byte firstRank;
    private byte secondRank;

    public final int compare(Object obj1, Object obj2) {
        this.firstTitle = ((Conversation) obj1).getTitle();
        this.secondTitle = ((Conversation) obj2).getTitle();
        this.firstRank = rank((Conversation) obj1);
        this.secondRank = rank((Conversation) obj2);
        
        // Lower rank sorts first, e.g. an unread group chat (1) comes before a read one-to-one
        // chat (2).
        if (firstRank > secondRank) return 1;
        if (firstRank < secondRank) return -1;
        return StringUtils.compareNoCase(firstTitle, secondTitle);
    }

    public final boolean equals(Object o) {
        return true;
    }
    
    private static byte rank(Conversation conversation) {
        byte result = 1;

        // Unread status wins over group status.
        if (conversation.hasUnread)
            result = 1;
        else if (conversation.isGroup())
            result = 3;
        else
            result = 2;

        return result;
    }
}
