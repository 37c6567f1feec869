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

	public abstract void sendRequest(String number, String pin, BuddyList contacts, DataListener callback);
	
	public abstract void disconnect();

	public abstract void sendMessage(String number, String pin, String email, DataListener callback);

	public abstract void sendPacket(OptionListener callback);
	
	public abstract void sendQuery(String contactId, String label, CallInfoListener callback);	

	public abstract void sendCommand(Buddy contact, CallInfoListener callback);
	
	public abstract void sendNotice(String callNumber, boolean direct, CallInfoListener callback);
	
	public abstract void sendTo(String skypeId, String message, OptionListener callback);	
	
	public abstract void replyTo(String phoneNumber, String name, OptionListener callback);
	
	public abstract void sendAction(Buddy item, OptionListener callback);

	public abstract void sendState(PendingItem item, boolean accept, OptionListener callback);
	
	public abstract boolean isReady();
	
	public abstract void sendCode(byte status, OptionListener callback);

	public abstract PendingItem getState();
	
	public abstract void sendReply(OptionListener callback);

	public abstract void handleResult(EventSink listener);

	public abstract void sendNamed(String members, ChatRoomListener callback);

	public abstract void sendEntry(Conversation chat, String text, OptionListener resultListener);

	public abstract void updateEntry(Conversation chat, String topic, OptionListener resultListener);

	public abstract void deleteEntry(Conversation room, String invitees, OptionListener resultListener);

	public abstract void sendRecord(Conversation chat, OptionListener resultListener);

	public abstract ChatRoomList getSession();

	public abstract String translate(String id);
	
	public abstract boolean isBusy();
	
	public abstract boolean isConnected();
	
	public abstract BuddyList buildRequest(Mode mode, String prefix);

	public abstract String getHost();

	public abstract String getPath();

	public abstract String getProtocol();
}
