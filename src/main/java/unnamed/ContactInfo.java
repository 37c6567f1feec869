package unnamed;

/**
 * Stores information about a contact: a label, an id, a number
 * and a comma-separated list of the labels of its numbers.
 */
final class ContactInfo {
    
    private String name, number, numberList;
    private long id;
    
    public ContactInfo(MessagingEngine engine, String label, long id, String number) {
        this.name = label;
        this.id = id;
        this.number = number;
        this.numberList = "";
    }
    
    public ContactInfo(MessagingEngine engine, String label, long id, ContactList2 contactList, String skypeLabel) {
        this.name = label;
        this.id = id;
        this.number = skypeLabel;
        
        //build list of numbers with their labels
        this.numberList = "";
        for (int i = 0; i < contactList.size(); i++) {
            Contact2 number = contactList.get(i);
            String numberLabel = number.getLabel();
            
            //see if we have a known display name for this number
            String displayName = MessagingEngine.getDisplayName(numberLabel);
            if (displayName.length() > 0) {
                //always give preference to the better contact name
                numberLabel = displayName;
            }
            this.numberList += numberLabel;
            if (i + 1 < contactList.size()) {
                this.numberList += ", ";
            }
        }
    }
    
    /** Retrieves the label of this contact. */
    public final String getName() {
        return this.name;
    }
    
    public final long getId() {
        return this.id;
    }
    
    /** Retrieves the number of this contact. */
    public final String getNumber() {
        return this.number;
    }
    
    /**
     * Retrieves the comma-separated list of numbers that this contact is available at.
     */
    public final String getNumberList() {
        return this.numberList;
    }
}
