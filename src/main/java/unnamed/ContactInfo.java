package unnamed;

/**
 * Stores a chat request awaiting its reply: the chat id, the time, the text
 * and a comma-separated list of the names of the chat's members.
 */
final class ContactInfo {
    
    private String chatId, text, memberNames;
    private long time;
    
    public ContactInfo(MessagingEngine engine, String roomId, long time, String text) {
        this.chatId = roomId;
        this.time = time;
        this.text = text;
        // This constructor never has members, so getMemberNames() returns "".
        this.memberNames = "";
    }
    
    public ContactInfo(MessagingEngine engine, String roomId, long time, BuddyList members, String message) {
        this.chatId = roomId;
        this.time = time;
        this.text = message;
        
        //build list of member names
        this.memberNames = "";
        // Names are joined with ", " and no trailing separator. Example: members a and b give "a,
        // b"; an empty list gives "".
        for (int i = 0; i < members.size(); i++) {
            Buddy member = members.get(i);
            String memberName = member.getId();
            
            //see if we have a known display name for this number
            String displayName = MessagingEngine.getDisplayName(memberName);
            // getDisplayName must not return null. An empty result keeps the raw id.
            if (displayName.length() > 0) {
                //always give preference to the better contact name
                memberName = displayName;
            }
            this.memberNames += memberName;
            if (i + 1 < members.size()) {
                this.memberNames += ", ";
            }
        }
    }
    
    /** Retrieves the chat id. */
    public final String getChatId() {
        return this.chatId;
    }
    
    public final long getTime() {
        return this.time;
    }
    
    /** Retrieves the text: the message, the topic or the invited members. */
    public final String getText() {
        return this.text;
    }
    
    /**
     * Retrieves the comma-separated list of the names of the chat's members.
     */
    public final String getMemberNames() {
        return this.memberNames;
    }
}
