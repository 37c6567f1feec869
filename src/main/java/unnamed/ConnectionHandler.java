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

	public abstract void sendRequest(String host, String request, ContactList2 params, DataListener callback);
	
	public abstract void disconnect();

	public abstract void sendMessage(String host, String request, String parameters, DataListener callback);

	public abstract void sendPacket(OptionListener callback);
	
	public abstract void sendQuery(String action, String key, SelectableItem2 callback);	

	public abstract void sendCommand(Contact2 contact, SelectableItem2 callback);
	
	public abstract void sendNotice(String request, boolean wait, SelectableItem2 callback);
	
	public abstract void sendTo(String key, String content, OptionListener callback);	
	
	public abstract void replyTo(String key, String reply, OptionListener callback);
	
	public abstract void sendAction(Contact2 item, OptionListener callback);

	public abstract void sendState(PendingItem item, boolean wait, OptionListener callback);
	
	public abstract boolean isReady();
	
	public abstract void sendCode(byte option, OptionListener callback);

	public abstract PendingItem getState();
	
	public abstract void sendReply(OptionListener callback);

	public abstract void handleResult(EventSink httpCall);

	public abstract void sendNamed(String action, ChatRoomListener callback);

	public abstract void sendEntry(Conversation updateParams, String url, OptionListener response);

	public abstract void updateEntry(Conversation updateParams, String url, OptionListener response);

	public abstract void deleteEntry(Conversation update, String url, OptionListener response);

	public abstract void sendRecord(Conversation updateParams, OptionListener response);

	public abstract ChatRoomList getSession();

	public abstract String translate(String url);
	
	public abstract boolean isBusy();
	
	public abstract boolean isConnected();
	
	public abstract ContactList2 buildRequest(Mode code, String data);

	public abstract String getHost();

	public abstract String getPath();

	public abstract String getProtocol();
}
