package unnamed;

public abstract class ConnectionHandler {
	
	protected AppConfig owner = null;
	/**
	 * @return Returns the owner.
	 */
	public final AppConfig getOwner() {
		return owner;
	}
	
	/**
	 * @param owner The owner to set.
	 */
	public abstract void setOwner(AppConfig owner);

	public abstract void login(String number, String pin, BuddyList contacts, DataListener callback);
	
	public abstract void cancelLogin();

	public abstract void createAccount(String number, String pin, String email, DataListener callback);

	public abstract void logout(OptionListener callback);
	
	public abstract void callSkypeName(String contactId, String label, CallInfoListener callback);	

	public abstract void callContact(Buddy contact, CallInfoListener callback);
	
	public abstract void callNumber(String callNumber, boolean direct, CallInfoListener callback);
	
	public abstract void addContact(String skypeId, String message, OptionListener callback);	
	
	public abstract void addNumber(String phoneNumber, String name, OptionListener callback);
	
	public abstract void removeContact(Buddy item, OptionListener callback);

	public abstract void answerAuthRequest(PendingItem item, boolean accept, OptionListener callback);
	
	public abstract boolean hasSessionKey();
	
	public abstract void setStatus(byte status, OptionListener callback);

	public abstract PendingItem nextAuthRequest();
	
	public abstract void requestFullSync(OptionListener callback);

	public abstract void requestUpdate(EventSink listener);

	public abstract void createChat(String members, ChatRoomListener callback);

	public abstract void sendChatMessage(Conversation chat, String text, OptionListener resultListener);

	public abstract void setChatTopic(Conversation chat, String topic, OptionListener resultListener);

	public abstract void inviteToChat(Conversation room, String invitees, OptionListener resultListener);

	public abstract void leaveChat(Conversation chat, OptionListener resultListener);

	public abstract ChatRoomList getVisibleRooms();

	public abstract String getContactName(String id);
	
	public abstract boolean hasAuthRequest();
	
	public abstract boolean isSkypeOutEnabled();
	
	public abstract BuddyList filterContacts(Mode mode, String prefix);

	public abstract String getBalance();

	public abstract String getCurrencyCode();

	public abstract String getOwnSkypeName();
}
