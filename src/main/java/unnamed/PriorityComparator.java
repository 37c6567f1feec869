package unnamed;

final class PriorityComparator implements Comparer {
    private String n1;
    private String n2;
    private byte p1;
    private byte p2;

    public final int compare(Object obj1, Object obj2) {
        this.n1 = ((Conversation) obj1).getTitle();
        this.n2 = ((Conversation) obj2).getTitle();
        this.p1 = rank((Conversation) obj1);
        this.p2 = rank((Conversation) obj2);
        
        if (p1 > p2) return 1;
        if (p1 < p2) return -1;
        return StringUtils.compareNoCase(n1, n2);
    }

    public final boolean equals(Object o) {
        return true;
    }
    
    private static byte rank(Conversation o1) {
        byte result = 1;

        if (o1.hasUnread)
            result = 1;
        else if (o1.isGroup())
            result = 3;
        else
            result = 2;

        return result;
    }
}
