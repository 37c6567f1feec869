/*
 * Drives a client session with a remote messaging server by turning user actions into queued HTTP
 * requests and applying the replies to shared client state. Public methods check for a session
 * key, often update the local contact list or chat rooms at once, and then enqueue a typed
 * PendingRequest; a background RequestThread sends it and calls back onResponse, onTimeout or
 * onRequestStarted. onResponse switches on the request type, parses key=value reply text, rolls
 * back the local change on failure and notifies the caller's listener. Login is a two-step chain
 * (create session, then fetch a registration key) run through continueLogin, with redirects
 * followed and a relogin when the server reports an invalid session. Flags such as loggedIn,
 * recovering and buddySyncBlocked are shared by these paths and decide which later requests are
 * sent.
 */
package unnamed;

import java.util.Vector;

/**
 * Process-wide engine reached through getInstance; it is its own callback target for every request
 * it enqueues, so all replies come back through onResponse.
 */
public final class MessagingEngine extends ConnectionHandler implements LoginListener {
	/**
	 * Lazily created singleton; getInstance is synchronized so two threads cannot each build an
	 * engine and start two request threads.
	 */
	private static MessagingEngine instance = null;

	/**
	 * Filled on first use by getConfig; a few methods read this field directly and depend on an
	 * earlier getConfig call having set it.
	 */
	private ClientConfig config;

	private SessionUrls urls;
	private AppRegistry registry;
	private EventPoller poller;
	/**
	 * True once a login succeeds or the session-key fast path is taken; gates the periodic buddy
	 * requests.
	 */
	private boolean loggedIn = false;
	/**
	 * Set by cancelLogin and checked by continueLogin between login steps, so a cancel takes
	 * effect at the next server reply.
	 */
	private boolean loginCanceled = false;
	private boolean callPending = false;

	// While set, buddy list requests without a listener are skipped
	private boolean buddySyncBlocked = false;

	/**
	 * True while a relogin after an invalid session is running; it stops a second recovery from
	 * starting and keeps a successful relogin from calling the listener.
	 */
	private boolean recovering = false;

	/**
	 * Counts consecutive redirect or unauthorized replies; reset by any usable reply and by
	 * stopOnError.
	 */
	private int redirectCount = 0;
	/**
	 * Counter used by onTimeout; cleared on each usable reply.
	 */
	private int timeoutRetries = 0;

	/**
	 * Listener of the last explicit login, kept so relogin can report through the same callback.
	 */
	private DataListener loginListener = null;
	private RequestQueue queue = null;

	/**
	 * Collects per-request timing samples from onRequestTiming; they are attached to the logout
	 * URL.
	 */
	private RequestTimingStats stats = new RequestTimingStats();

	/**
	 * Gateway choices parsed from a successful type 126 reply.
	 */
	private GatewayList gatewayList = null;

	/**
	 * Builds the request queue first through getQueue, then starts the worker thread that drains
	 * it; every later enqueue goes to this same queue.
	 */
	public MessagingEngine() {
		RequestThread thread = new RequestThread(getQueue());
		thread.start();
	}

	/**
	 * Lazy getters: each creates or fetches its object on first call and returns the cached one
	 * after that.
	 */
	private ClientConfig getConfig() {
		if (config == null) {
			config = ClientConfig.getInstance();
		}
		return config;
	}

	private AppRegistry getRegistry() {
		if (registry == null) {
			registry = AppRegistry.getInstance();
		}
		return registry;
	}

	/**
	 * The URL builder reads the configuration, so it is created after getConfig has cached the
	 * config.
	 */
	private SessionUrls getUrls() {
		if (urls == null) {
			urls = new SessionUrls(getConfig());
		}
		return urls;
	}

	/**
	 * The poller receives this engine, the config and the registry, so those must be available
	 * when it is first requested.
	 */
	private EventPoller getPoller() {
		if (poller == null) {
			poller = new EventPoller(this, getConfig(), getRegistry());
		}
		return poller;
	}

	/**
	 * Only one queue instance exists per engine; the constructor relies on this to hand it to the
	 * worker thread.
	 */
	private RequestQueue getQueue() {
		if (queue == null) {
			queue = new RequestQueue();
		}
		return queue;
	}

	public static synchronized MessagingEngine getInstance() {
		if (instance == null) {
			instance = new MessagingEngine();
		}
		return instance;
	}

	@Override
	public final void setOwner(AppConfig app) {
		this.owner = app;
		syncSettings();
	}

	public final ChatRoomList getVisibleRooms() {
		// getRegistry is called only so the registry singleton exists; the data itself comes from
		// static AppRegistry accessors, a pattern repeated throughout.
		getRegistry();
		return AppRegistry.getVisibleRooms();
	}

	/**
	 * Looks the number up in the contact list and returns the contact's name, or the number itself
	 * when no contact matches.
	 */
	public final String getContactName(String number) {
		getRegistry();
		Buddy contact;
		if ((contact = AppRegistry.getContacts().find(number)) != null) {
			return contact.getName();
		}
		return number;
	}

	public final BuddyList filterContacts(Mode type, String location) {
		getRegistry();
		return AppRegistry.getContacts().filter(type, location);
	}

	public final PendingItem nextAuthRequest() {
		getRegistry();
		return AppRegistry.nextAuthRequest();
	}

	public final boolean hasAuthRequest() {
		getRegistry();
		return AppRegistry.hasAuthRequests();
	}

	public final String getBalance() {
		return getRegistry().getBalance();
	}

	public final String getCurrencyCode() {
		return getRegistry().getCurrencyCode();
	}

	/**
	 * Asks for buddy changes without events (mode 0) and only when logged in and the config flag
	 * allows polling; skipped while buddy sync is blocked because no listener is passed.
	 */
	public final void requestBuddyChanges() {
		if (loggedIn && impl.Config.pollBuddies) {
			requestBuddyList(false, null, 0);
		}
	}

	/**
	 * Same delta request but in mode 1, which also processes events from the reply.
	 */
	public final void requestBuddyChangesAndEvents() {
		if (loggedIn == true) {
			requestBuddyList(false, null, 1);
		}
	}

	/**
	 * On losing the network, runs a SyncTask on the calling thread when at least one chat room
	 * exists; coming back online does nothing here.
	 */
	public final void onNetworkChanged(boolean online) {
		if (online == false) {
			getRegistry();
			if (AppRegistry.getChatRooms().getCount() > 0) {
				SyncTask task = new SyncTask();
				task.run();
			}
		}
	}

	public final String getOwnSkypeName() {
		getRegistry();
		return AppRegistry.getOwnSkypeName();
	}

	/**
	 * The setting counts as enabled only when it equals "1", ignoring case.
	 */
	public final boolean isSkypeOutEnabled() {
		if (StringUtils.compareNoCase(getConfig().getSkypeOut(), "1") == 0) {
			return true;
		}
		return false;
	}

	/**
	 * A session exists when the stored key is non-null and non-empty; most request methods test
	 * the key length directly instead.
	 */
	public final boolean hasSessionKey() {
		String login;
		if (((login = getConfig().getSessionKey()) != null) && (login.length() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Marks the login as canceled and sends a logout with no listener; any login reply still in
	 * flight is answered with code 23 by continueLogin.
	 */
	public final void cancelLogin() {
		log("login canceled. Scheduling logout without handler");
		loginCanceled = true;
		logout(null);
	}

	/**
	 * Clearing the session key forces login past its fast path and through a full server login
	 * with the stored credentials.
	 */
	final void silentLogin(DataListener listener) {
		loggedIn = false;
		loginCanceled = false;

		// Blocks listener-less buddy requests until a buddy reply with status 3 unblocks them.
		buddySyncBlocked = true;

		getConfig().setSessionKey("");

		log("ChatEngine.login RESET SESSION ID at silent login");
		syncSettings();

		login(getConfig().getSkypeName(), getConfig().getPassword(), null,
				listener);
	}

	/**
	 * Chooses one of three outcomes: reuse an existing session (code 15), validate and start a
	 * server login, or report code 18 when no server address is set.
	 */
	public final void login(String number, String pin,
			BuddyList contacts, DataListener callback) {
		LoginResult loginResult;
		loginCanceled = false;

		buddySyncBlocked = true;

		// With no number given, the stored user name becomes both the own name and the chat user
		// name; otherwise the given number does.
		if ((number == null) || (number.length() == 0)) {
			getRegistry();
			AppRegistry.setOwnSkypeName(getConfig().getSkypeName());
			getRegistry();
			AppRegistry.setChatUserName(getConfig().getSkypeName());
		} else {
			getRegistry();
			AppRegistry.setOwnSkypeName(number);
			getRegistry();
			AppRegistry.setChatUserName(number);
		}
		// Fast path: a session key exists and the number is empty or equals the stored name, so no
		// server login is needed.
		if (hasSessionKey()
				&& (
				(number == null)
						|| (number.length() == 0)
						|| (number.compareTo(getConfig().getSkypeName()) == 0))) {
			loggedIn = true;

			// Reports success at once and lets LoginHandler continue with the existing session;
			// the callback may be null here.
			loginResult = new LoginResult((byte) 15);
			loginResult.setCredentials(getConfig().getInNumber(), config.getInName());

			if (callback != null) {
				callback.onData(loginResult);
			}
			new LoginHandler(getUrls(), false, callback, loginResult, getQueue());
			return;
		}
		// A server login needs a configured address; name and PIN are checked in that order and
		// the first failing code is returned to the callback.
		if ((getConfig().getAddress() != null)
				&& (getConfig().getAddress().length() != 0)) {
			byte statusCode;
			if ((statusCode = classifyNumber(number)) != 1) {
				if (callback != null) {
					callback.onData(new LoginResult(statusCode));
				}
				return;
			}
			if ((statusCode = classifyPin(pin)) != 1) {
				if (callback != null) {
					callback.onData(new LoginResult(statusCode));
				}
				return;
			}
			// Credentials are stored before the request so relogin and silentLogin can reuse them.
			getConfig().setSkypeName(number);
			getConfig().setPassword(pin);

			requestSession(false, null, callback);
			return;
		}
		// Reached when there is no session to reuse and no server address configured.
		if (callback != null) {
			callback.onData(new LoginResult((byte) 18));
		}
	}

	/**
	 * Validates name, optional e-mail and PIN, then starts the session chain in registration mode;
	 * the callback is used without a null check, so it must be non-null.
	 */
	public final void createAccount(String number, String pin, String destination,
			DataListener callback) {
		byte statusCode;
		loginCanceled = false;

		buddySyncBlocked = true;
		// Push is turned off before registration so no push traffic belongs to a previous account.
		PushManager.getInstance();
		PushManager.disablePush();
		if ((statusCode = classifyNumber(number)) != 1) {
			callback.onData(new LoginResult(statusCode));
			return;
		}
		int emailCode;
		AppConfig app;
		// The e-mail is checked only when an owner exists and its app title starts with the given
		// prefix; a failure returns code 35.
		if (((app = getOwner()) != null) && (app.getAppTitle().startsWith("Skype-JC") == true)) {
			if ((emailCode = classifySkypeAddress(destination)) != 1) {
				callback.onData(new LoginResult((byte) emailCode));
				return;
			}
		}
		if ((statusCode = classifyPin(pin)) != 1) {
			callback.onData(new LoginResult(statusCode));
			return;
		}
		getConfig().setSkypeName(number);
		getConfig().setPassword(pin);

		getRegistry();
		AppRegistry.setOwnSkypeName(number);

		requestSession(true, destination, callback);
	}

	// Returns 1 for a usable e-mail address, 35 otherwise
	private int classifySkypeAddress(String email) {
		Validation result;
		// Null, empty or all-space input fails straight away, as do addresses shorter than five
		// characters or containing a space.
		if (email != null && email.trim().length() != 0) {
			if (email.length() < 5) {
				result = Validation.BAD_EMAIL;
			} else if (email.indexOf(" ") != -1) {
				result = Validation.BAD_EMAIL;
			} else {
				int at = email.indexOf(64);
				int lastDot = email.lastIndexOf(46);
				int lastAt = email.lastIndexOf(64);
				result = at >= 1 && at <= lastDot && lastAt == at && !email.endsWith(".")
						&& !email.endsWith("@") ? Validation.VALID : Validation.BAD_EMAIL;
			}
		} else {
			result = Validation.BAD_EMAIL;
		}
		return result == Validation.VALID ? 1 : 35;
	}

	/**
	 * Full sync in mode 1; passing a listener means it is sent even while buddy sync is blocked.
	 */
	public final void requestFullSync(OptionListener listener) {
		requestBuddyList(true, listener, 1);
	}

	public final void requestUpdate(EventSink listener) {
		// Type 112 reply carries an update URL that onResponse rebuilds and hands to the listener.
		String url = getUrls().getUpdateUrl();
		getQueue().enqueue(new PendingRequest(112, url, this, listener, null));
	}

	public final void logout(OptionListener packetListener) {
		// Clearing the whole queue first drops any pending requests so nothing is sent after the
		// logout.
		buddySyncBlocked = true;

		getQueue();
		RequestQueue.clearAll();

		String logoutUrl = null;
		// When the stats object exists, the timing stats are folded into the logout URL; otherwise
		// the plain logout URL is used.
		if (stats != null) {
			logoutUrl = getUrls().connectionStatsUrl(stats);
		} else {
			logoutUrl = getUrls().getLogoutUrl();
		}
		getQueue().enqueue(new PendingRequest(104, logoutUrl, this, packetListener,
				null));
	}

	/**
	 * Requires a session (code 3 otherwise). A known contact is dialled with its index, an unknown
	 * id with a null number.
	 */
	public final void callSkypeName(String id, String label, CallInfoListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onResponse(new InfoEntry((byte) 3));
			return;
		}
		getRegistry();
		BuddyList buddies;
		if ((buddies = AppRegistry.getContactList()).contains(id)) {
			requestDial(id, buddies.find(id).getIndex(), listener);
			return;
		}
		requestDial(id, null, listener);
	}

	/**
	 * Unlike callSkypeName, an unknown contact is refused with code 29 and, when an owner exists,
	 * its localized text for that code.
	 */
	public final void callContact(Buddy contact, CallInfoListener listener) {
		callPending = false;
		getRegistry();
		BuddyList buddies = AppRegistry.getContactList();
		if (getConfig().getSessionKey().length() == 0) {
			listener.onResponse(new InfoEntry((byte) 3));
			return;
		}
		String id = contact.getId();
		if (!buddies.contains(id)) {
			InfoEntry result = new InfoEntry((byte) 29);
			if (getInstance().getOwner() != null) {
				result.setText(getInstance().getOwner().getText(29));
			}
			listener.onResponse(result);
			return;
		}
		requestDial(id, contact.getIndex(), listener);
	}

	/**
	 * Normalization errors become code 32 (too long) or 20 (too short), but a missing session is
	 * reported first with code 3.
	 */
	public final void callNumber(String number, boolean direct, CallInfoListener listener) {
		this.callPending = false;
		int code = 1;
		String normalized = null;
		try {
			normalized = normalizeNumber(number);
		} catch (NumberTooLongException e) {
			code = 32;
		} catch (NumberTooShortException e) {
			code = 20;
		}
		if (getConfig().getSessionKey().length() == 0) {
			listener.onResponse(new InfoEntry((byte) 3));
			return;
		}
		if (code != 1) {
			listener.onResponse(new InfoEntry((byte) code));
			return;
		}
		if (getConfig().getSessionKey().length() == 0) {
			listener.onResponse(new InfoEntry((byte) 3));
			return;
		}
		String url = getUrls().getCallUrl(normalized, false);
		// Dial replies (type 102) are parsed into an InfoEntry for the CallInfoListener.
		getQueue().enqueue(new PendingRequest(102, url, this, listener, null));
	}

	/**
	 * Checks session, self and duplicate, then the id format; the contact is added locally at once
	 * with status "-1" and type 6, and the id is the request payload so a failed reply can remove
	 * it again.
	 */
	public final void addContact(String id, String message, OptionListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onOption(new LocalizedText((byte) 3));
			return;
		}
		if (!canAddContact(id, listener)) {
			return;
		}
		byte code;
		if ((code = classifyNumber(id)) != 1) {
			listener.onOption(new LocalizedText(code, id));
			return;
		}
		getRegistry();
		// Optimistic local add; the type 107 reply handler undoes it when the server status is not
		// OK or good.
		AppRegistry.getContactList().add(new Buddy(id, id, "-1", 6));
		String url = getUrls().getAddContactUrl(id, message);
		getQueue().enqueue(new PendingRequest(107, url, this, listener, id));
	}

	/**
	 * Like addContact but for phone numbers: the number is normalized first, stored with type 8,
	 * and given its normalized form as display name when no name is supplied.
	 */
	public final void addNumber(String number, String name, OptionListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onOption(new LocalizedText((byte) 3));
			return;
		}
		int code = 1;
		String normalized = null;
		try {
			normalized = normalizeNumber(number);
		} catch (NumberTooLongException e) {
			code = 32;
		} catch (NumberTooShortException e) {
			code = 20;
		}
		if (code != 1) {
			listener.onOption(new LocalizedText((byte) code));
			return;
		}
		if (!canAddContact(normalized, listener)) {
			return;
		}
		if (name == null || name.length() == 0) {
			name = normalized;
		}
		getRegistry();
		AppRegistry.getContactList().add(new Buddy(normalized, name, "-1", 8));
		String url = getUrls().getAddNumberUrl(normalized, name);
		getQueue().enqueue(new PendingRequest(107, url, this, listener, normalized));
	}

	/**
	 * Removes the contact locally before the request; the Buddy itself is the payload so a failed
	 * type 108 reply can put it back.
	 */
	public final void removeContact(Buddy contact, OptionListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onOption(new LocalizedText((byte) 3));
			return;
		}
		getRegistry();
		BuddyList buddies;
		// An id not in the list gets code 6 and no request is sent.
		if (!(buddies = AppRegistry.getContactList()).contains(contact.getId())) {
			listener.onOption(new LocalizedText((byte) 6, contact.getId()));
			return;
		}
		buddies.remove(contact.getId());
		String url = getUrls().getRemoveContactUrl(contact.getId());
		getQueue().enqueue(new PendingRequest(108, url, this, listener, contact));
	}

	/**
	 * Accepting adds the requester as a contact under its decoded name; the request leaves the
	 * pending queue whether accepted or not.
	 */
	public final void answerAuthRequest(PendingItem item, boolean accept, OptionListener listener) {
		String name = null;
		String id = item.getId();
		if (accept) {
			name = item.getName();
			getRegistry();
			AppRegistry.getContactList().add(new Buddy(UrlCodec.decode(name), UrlCodec.decode(name), "-1", 6));
		}
		getRegistry();
		AppRegistry.getAuthRequests().remove(item);
		String url = getUrls().getAuthorizeUrl(id, accept);
		// The name payload is null on reject, so a failed reply has nothing to roll back; on
		// accept a failure removes the decoded name again.
		getQueue().enqueue(new PendingRequest(111, url, this, listener, name));
	}

	public final void setStatus(byte status, OptionListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onOption(new LocalizedText((byte) 3));
			return;
		}
		String value = "";
		// Only four status bytes map to server values; any other byte sends an empty status value.
		switch (status) {
			case 0:
				value = "ONLINE";
				break;
			case 2:
				value = "NA";
				break;
			case 3:
				value = "AWAY";
				break;
			case 7:
				value = "INVISIBLE";
				break;
			default:
				break;
		}
		String url = getUrls().getStatusUrl(value);
		getQueue().enqueue(new PendingRequest(109, url, this, listener, null));
	}

	/**
	 * Fails with code 2, before any request, if any member listed in the comma-separated string is
	 * a known contact whose isSkypeOut returns true.
	 */
	public final void createChat(String members, ChatRoomListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onChatCreated(new ItemHolder((byte) 3));
			return;
		}
		Vector vector = StringUtils.split(members, ",");
		for (int i = 0; i < vector.size(); i++) {
			String member;
			if ((member = (String) vector.elementAt(i)) != null && member.length() > 0) {
				BuddyList buddies;
				Buddy contact;
				// The ternary yields false for members not in the list, so unknown ids never block
				// the chat.
				if ((buddies = AppRegistry.getContactList()).contains(member) && (contact = buddies.find(member)) != null
						? contact.isSkypeOut() : false) {
					listener.onChatCreated(new ItemHolder((byte) 2));
					return;
				}
			}
		}
		// The members string is also the payload, so onChatCreated can fill the room's member list
		// from it.
		String url = getUrls().getCreateChatUrl(members);
		getQueue().enqueue(new PendingRequest(120, url, this, listener, members));
	}

	public final void sendChatMessage(Conversation chat, String text, OptionListener listener) {
		// Null or blank text is ignored silently: no request and no listener callback.
		if (text != null && text.trim().length() != 0) {
			if (getConfig().getSessionKey().length() == 0) {
				listener.onOption(new LocalizedText((byte) 3));
				return;
			}
			String chatId = chat.id;
			String handle = chat.groupName;
			getRegistry();
			ChatRoomList rooms = AppRegistry.getChatRooms();
			long now = System.currentTimeMillis();
			getRegistry();
			// Echoes the message into the room before sending; the ContactInfo keeps chat id,
			// time, participants and text so a failed reply can post a notice with code 33 naming
			// the text.
			rooms.receiveMessage(false, chatId, AppRegistry.getOwnSkypeName(), text, now);
			ContactInfo action = new ContactInfo(this, chatId, now, chat.getParticipants(), text);
			String url = getUrls().getChatMessageUrl(chatId, handle, text);
			getQueue().enqueue(new PendingRequest(105, url, this, listener, action));
		}
	}

	/**
	 * Records the old topic in the ContactInfo, shows the new topic locally with a code 27 notice,
	 * and on failure the type 117 handler removes that notice and restores the old title.
	 */
	public final void setChatTopic(Conversation chat, String topic, OptionListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onOption(new LocalizedText((byte) 3));
			return;
		}
		String chatId = chat.id;
		String handle = chat.groupName;
		getRegistry();
		ChatRoomList rooms = AppRegistry.getChatRooms();
		long now = System.currentTimeMillis();
		ContactInfo action = new ContactInfo(this, chatId, now, rooms.getRoomTopic(chat.id));
		getRegistry();
		String notice = LocalizedText.formatWithTwoArgs((byte) 27, AppRegistry.getOwnSkypeName(), topic);
		getRegistry();
		rooms.storeTopicChange(false, chatId, AppRegistry.getOwnSkypeName(), topic, now, notice);
		String url = getUrls().getSetTopicUrl(chatId, handle, topic);
		getQueue().enqueue(new PendingRequest(117, url, this, listener, action));
	}

	/**
	 * Stores one "member added" notice per invited member at the same timestamp; on failure
	 * onInviteResult removes entries at that time and drops the invited members from the room.
	 */
	public final void inviteToChat(Conversation chat, String members, OptionListener listener) {
		if (getConfig().getSessionKey().length() == 0) {
			listener.onOption(new LocalizedText((byte) 3));
			return;
		}
		String chatId = chat.id;
		String handle = chat.groupName;
		getRegistry();
		ChatRoomList rooms = AppRegistry.getChatRooms();
		long now = System.currentTimeMillis();
		ContactInfo action = new ContactInfo(this, chatId, now, members);
		Vector vector = StringUtils.split(members, ",");
		for (int i = 0; i < vector.size(); i++) {
			String member = (String) vector.elementAt(i);
			getRegistry();
			String notice = LocalizedText.formatWithTwoArgs((byte) 26, AppRegistry.getOwnSkypeName(), getDisplayName(member));
			getRegistry();
			rooms.storeMemberAdded(false, chatId, AppRegistry.getOwnSkypeName(), member, "", now, notice);
		}
		String url = getUrls().getInviteUrl(chatId, handle, members);
		getQueue().enqueue(new PendingRequest(119, url, this, listener, action));
	}

	/**
	 * Hides the room locally and sends the leave request without checking for a session key.
	 */
	public final void leaveChat(Conversation chat, OptionListener listener) {
		String chatId = chat.id;
		String handle = chat.groupName;
		getRegistry();
		AppRegistry.getChatRooms().hideRoom(chatId);
		String url = getUrls().getLeaveChatUrl(chatId, handle);
		getQueue().enqueue(new PendingRequest(118, url, this, listener, null));
	}

	final boolean isLoggedIn() {
		return loggedIn;
	}

	final void clearLoggedIn(boolean value) {
		loggedIn = false;
	}

	final boolean isLoginCanceled() {
		return loginCanceled;
	}

	/**
	 * Shows the owner's busy bar while a request runs; onRequestFinished hides it, and both reply
	 * handlers call it first.
	 */
	public final void onRequestStarted(int type) {
		if (getOwner() != null) {
			getOwner().showTopBar();
		}
	}

	public final void onRequestFinished() {
		if (getOwner() != null) {
			getOwner().hideTopBar();
		}
	}

	/**
	 * Each timing sample feeds the stats sent with the next logout.
	 */
	public final void onRequestTiming(PathEntry sample) {
		stats.recordSample(sample);
	}

	/**
	 * Repeats the login with stored credentials and the remembered login listener; since the
	 * session key is empty on recovery, it takes the server path.
	 */
	final void relogin() {
		login(getConfig().getSkypeName(), getConfig().getPassword(), null, loginListener);
	}

	/**
	 * Runs at most once at a time: clears the session and the active flag, blocks buddy sync,
	 * disables push and relogs in; continueLogin or stopOnError resets recovering when that login
	 * ends.
	 */
	private void recoverFromBadSid() {
		if (recovering) {
			return;
		}
		loggedIn = false;
		getConfig().setSessionKey("");
		log("recover from badsid");
		getConfig().setActive(0);
		buddySyncBlocked = true;
		recovering = true;
		PushManager.getInstance();
		PushManager.disablePush();
		relogin();
	}

	/**
	 * Owner values become the default address and client id; without a session key the active
	 * address is also reset to the owner's base URL, so a fresh login starts at the default
	 * server.
	 */
	private void syncSettings() {
		if (getConfig() != null) {
			if (owner != null) {
				getConfig().setDefaultAddress(owner.getBaseUrl());
				getConfig().setClientId(owner.getClientId());
			}
			if (!hasSessionKey()) {
				getConfig().setAddress(owner.getBaseUrl());
			}
		}
	}

	private void requestDial(String id, String number, ResponseListener listener) {
		// Calls to contacts and to known ids share request type 102 with callNumber, so one reply
		// handler serves all dial paths.
		String url = getUrls().getDialUrl(id, number);
		getQueue().enqueue(new PendingRequest(102, url, this, listener, null));
	}

	/**
	 * Removes any queued request of the four login types (100, 101, 114, 115) so only one login
	 * chain is in flight, then enqueues 114 to register or 100 to log in.
	 */
	private void requestSession(boolean register, String email, ResponseListener listener) {
		if (listener != null) {
			// Keeping the listener lets relogin report through it later; a null listener keeps the
			// previous one.
			loginListener = (DataListener) listener;
		}
		String url = getUrls().getCreateSessionUrl();
		getQueue();
		RequestQueue.removeByType(101);
		getQueue();
		RequestQueue.removeByType(115);
		getQueue();
		RequestQueue.removeByType(100);
		getQueue();
		RequestQueue.removeByType(114);
		if (register) {
			getQueue().enqueue(new PendingRequest(114, url, this, listener, email));
			return;
		}
		getQueue().enqueue(new PendingRequest(100, url, this, listener, null));
	}

	/**
	 * Second login step: type 115 when registering, 101 otherwise; both replies go through
	 * continueLogin in its state 101.
	 */
	private void requestRegKey(boolean register, String email, ResponseListener listener) {
		String url = getUrls().getRegKeyUrl(register, email);
		if (register) {
			getQueue().enqueue(new PendingRequest(115, url, this, listener, null));
			return;
		}
		getQueue().enqueue(new PendingRequest(101, url, this, listener, null));
	}

	/**
	 * Has no listener; the type 116 reply only feeds events to the poller.
	 */
	protected final void requestMessages(boolean chats) {
		String url = getUrls().getMessagesUrl(chats);
		getQueue().enqueue(new PendingRequest(116, url, this, null, null));
	}

	/**
	 * Listener-less requests are dropped while sync is blocked, and any request is dropped without
	 * a session key. Each send first removes older queued requests of the same kind, so at most
	 * one is pending.
	 */
	final void requestBuddyList(boolean full, ResponseListener listener, int mode) {
		if (buddySyncBlocked && listener == null) {
			return;
		}
		if (!hasSessionKey()) {
			log("Error: btl without a sid! Not sending the btl");
			return;
		}
		// Mode 1 uses types 124 and 125 and also removes their mode-0 counterparts; for full=true
		// it removes 113 and 124, then enqueues a new 124.
		if (mode == 1) {
			if (full) {
				getQueue();
				RequestQueue.removeByType(113);
				getQueue();
				RequestQueue.removeByType(124);
				String url = getUrls().getFullSyncUrl(false);
				getQueue().enqueue(new PendingRequest(124, url, this, listener, null));
				return;
			}
			getQueue();
			RequestQueue.removeByType(121);
			getQueue();
			RequestQueue.removeByType(125);
			String url = getUrls().getDeltaSyncUrl(false);
			getQueue().enqueue(new PendingRequest(125, url, this, listener, null));
			return;
		}
		if (full) {
			getQueue();
			RequestQueue.removeByType(113);
			String url = getUrls().getBuddyListUrl(false);
			getQueue().enqueue(new PendingRequest(113, url, this, listener, null));
			return;
		}
		getQueue();
		RequestQueue.removeByType(121);
		String url = getUrls().getBuddyChangesUrl(false);
		getQueue().enqueue(new PendingRequest(121, url, this, listener, null));
	}

	/**
	 * Reports code 2 through stopOnError and resets the retry count; the log and re-enqueue below
	 * it belong to the retry branch.
	 */
	public final void onTimeout(PendingRequest request, String status, String url) {
		onRequestFinished();
		log("HTTP Error. In TimedOut()");
		if (timeoutRetries >= 0) {
			stopOnError(status, url, (byte) 2, request.getCallback());
			timeoutRetries = 0;
			return;
		}
		log(new StringBuffer("TimedOut() Retry:").append(timeoutRetries).toString());
		timeoutRetries++;
		getQueue().enqueue(request);
	}

	/**
	 * Central reply dispatcher: error markers, then redirect handling, then a switch on the
	 * request type that parses the reply for that kind of request.
	 */
	public final void onResponse(PendingRequest request, String response, String url) {
		onRequestFinished();
		// The markers are compared by reference, so the request layer must pass these exact string
		// constants for them to match.
		if ("URL_REDIRECTED" != response && "URL_UNAUTHORIZED" != response) {
			// Connection and coverage failures map to code 22 and permission denial to 34, each
			// delivered in the form the listener type expects.
			if ("CONNECTION_NOT_FOUND" == response) {
				stopOnError(response, url, (byte) 22, request.getCallback());
				return;
			}
			if ("PERMISSION_DENIED" == response) {
				stopOnError(response, url, (byte) 34, request.getCallback());
				return;
			}
			if ("OUT_OF_COVARAGE" == response) {
				stopOnError(response, url, (byte) 22, request.getCallback());
				return;
			}
			// A usable reply ends any redirect or retry sequence.
			timeoutRetries = 0;
			redirectCount = 0;
			log(new StringBuffer("GET: ").append(response).toString());
			switch (request.getType()) {
				case 100:
					continueLogin(false, (String) request.getPayload(), 100, response, request.getCallback());
					return;
				case 101:
					continueLogin(false, (String) request.getPayload(), 101, response, request.getCallback());
					return;
				// Status good or OK gives code 1, BADSID gives 31, FAIL gives 21 and anything else
				// 2; a null reply gives 2.
				case 102:
					{
						ResponseListener listener = request.getCallback();
						InfoEntry result;
						if (response == null) {
							result = new InfoEntry((byte) 2);
						} else {
							String secret = StringUtils.getParameter(response, "secret=");
							String dial = StringUtils.getParameter(response, "dial=");
							String dialName = StringUtils.getParameter(response, "dial_name=");
							String msg = StringUtils.getParameter(response, "msg=");
							String status;
							if (StringUtils.compareNoCase(status = StringUtils.getParameter(response, "status="), "good") != 0
									&& StringUtils.compareNoCase(status, "OK") != 0) {
								if (StringUtils.compareNoCase(status, "BADSID") == 0) {
									result = new InfoEntry((byte) 31);
								} else if (StringUtils.compareNoCase(status, "FAIL") == 0) {
									result = new InfoEntry((byte) 21);
								} else {
									result = new InfoEntry((byte) 2);
								}
							} else {
								result = new InfoEntry((byte) 1);
							}
							// Message and dial name are URL-decoded unless empty or a single
							// space, which is passed through unchanged.
							result.setDetails(msg != null && msg.length() != 0 && !msg.equals(" ") ? UrlCodec.decode(msg) : msg,
									dial, secret,
									dialName != null && dialName.length() != 0 && !dialName.equals(" ")
											? UrlCodec.decode(dialName) : dialName);
							if (msg != null && msg.length() > 0 && !msg.equals(" ")) {
								result.setText(UrlCodec.decode(msg));
							}
						}
						((CallInfoListener) listener).onResponse(result);
						// Recovery starts only after the listener has heard the code 31 result.
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				// A successful logout clears session and registry state; the listener may be null
				// (cancelLogin) and push is disabled in every case.
				case 104:
					{
						ResponseListener listener = request.getCallback();
						LocalizedText result;
						if ((result = parseResult(response)).isSuccess()) {
							log("CompleteLogin.ProcessLogout RESET SESSION ID if logout succeed.");
							getConfig().resetSession();
							getRegistry().reset();
							loggedIn = false;
						}
						if (listener != null) {
							((OptionListener) listener).onOption(result);
							if (result.getCode() == 31) {
								recoverFromBadSid();
							}
						}
						PushManager.getInstance();
						PushManager.disablePush();
						return;
					}
				case 105:
					{
						ContactInfo action = (ContactInfo) request.getPayload();
						ResponseListener listener = request.getCallback();
						LocalizedText result;
						// On failure the text is kept in the room as a system message with code
						// 33; on success the reply's poll interval is applied and a refresh
						// scheduled.
						if (!(result = parseResult(response)).isSuccess()) {
							getRegistry();
							ChatRoomList rooms = AppRegistry.getChatRooms();
							String notice = LocalizedText.formatWithArg((byte) 33, action.getText());
							rooms.storeSystemMessage(action.getChatId(), action.getMemberNames(), System.currentTimeMillis(), notice);
						} else {
							getPoller().applyPollInterval(response);
							getPoller().scheduleRefresh();
						}
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				case 106:
					{
						ResponseListener listener = request.getCallback();
						LocalizedText result = parseResult(response);
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				// Any status other than OK or good removes the optimistically added contact;
				// BADSID reports 31 and starts recovery, other failures report 19.
				case 107:
					{
						String id = (String) request.getPayload();
						ResponseListener listener = request.getCallback();
						String status = null;
						if (response != null) {
							getPoller().applyPollInterval(response);
							getPoller().scheduleRefresh();
							status = StringUtils.getParameter(response, "status=");
						}
						if (StringUtils.compareNoCase(status, "OK") != 0 && StringUtils.compareNoCase(status, "good") != 0) {
							getRegistry();
							AppRegistry.getContactList().remove(id);
							if (!StringUtils.equalsNoCase(status, "BADSID")) {
								((OptionListener) listener).onOption(new LocalizedText((byte) 19));
								break;
							}
							((OptionListener) listener).onOption(new LocalizedText((byte) 31));
							recoverFromBadSid();
						} else {
							((OptionListener) listener).onOption(parseResult(response));
						}
						return;
					}
				case 108:
					{
						// Code other than 1 means the remove failed, so the Buddy taken from the
						// payload goes back into the list.
						Buddy contact = (Buddy) request.getPayload();
						ResponseListener listener = request.getCallback();
						LocalizedText result;
						if ((result = parseResult(response)).getCode() != 1) {
							getRegistry();
							AppRegistry.getContactList().add(contact);
						}
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				case 109:
					{
						ResponseListener listener = request.getCallback();
						LocalizedText result = parseResult(response);
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				case 111:
					{
						String name = (String) request.getPayload();
						ResponseListener listener = request.getCallback();
						LocalizedText result = parseResult(response);
						if (response != null) {
							getPoller().applyPollInterval(response);
							getPoller().scheduleRefresh();
						}
						// Only an accept has a name to roll back; it is decoded the same way it
						// was when added.
						if (name != null && result.getCode() != 1) {
							getRegistry();
							AppRegistry.getContactList().remove(UrlCodec.decode(name));
						}
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				// A non-empty reply is an update URL. Any chat rooms are first synced by a
				// SyncTask on this thread.
				case 112:
					{
						ResponseListener listener = request.getCallback();
						if (response != null && response.length() != 0) {
							getRegistry();
							if (AppRegistry.getChatRooms().getCount() > 0) {
								SyncTask task = new SyncTask();
								task.run();
							}
							TextPacket result = new TextPacket((byte) 1);
							// The first 7 characters are the scheme, the rest is encoded
							String scheme = response.trim().substring(0, 7);
							String rest;
							String decoded = (rest = response.trim().substring(7)) != null && rest.length() != 0
									&& !rest.equals(" ") ? UrlCodec.decode(rest) : rest;
							result.setUrl(new StringBuffer(String.valueOf(scheme)).append(decoded).toString());
							((EventSink) listener).onResult(result);
							return;
						}
						// An empty or null reply is reported as code 2.
						TextPacket result = new TextPacket((byte) 2);
						((EventSink) listener).onResult(result);
						break;
					}
				// Buddy replies: 113 and 121 are full and delta in mode 0, 124 and 125 the same in
				// mode 1.
				case 113:
					processBuddies(response, request.getCallback(), true, 0);
					return;
				// Registration replies reuse the login states with register=true, so the chain
				// keeps asking for registration variants.
				case 114:
					continueLogin(true, (String) request.getPayload(), 100, response, request.getCallback());
					return;
				case 115:
					continueLogin(true, (String) request.getPayload(), 101, response, request.getCallback());
					return;
				// Events are processed only when the status is ok or good; the owner then gets
				// event 3.
				case 116:
					{
						String status;
						if (response != null && (StringUtils.compareNoCase(status = StringUtils.getParameter(response, "status="), "ok") == 0
								|| StringUtils.compareNoCase(status, "good") == 0)) {
							getPoller().processEvents(response);
							if (getOwner() != null) {
								getOwner().handleEvent((byte) 3);
							}
						}
						return;
					}
				case 117:
					{
						ContactInfo action = (ContactInfo) request.getPayload();
						ResponseListener listener = request.getCallback();
						LocalizedText result;
						// Rollback needs the action; it removes the local notice by chat id and
						// timestamp and restores the stored previous topic as title.
						if (!(result = parseResult(response)).isSuccess() && action != null) {
							getRegistry();
							ChatRoomList rooms;
							(rooms = AppRegistry.getChatRooms()).removeFromRoom(action.getChatId(), action.getTime());
							Conversation chat;
							if ((chat = rooms.find(action.getChatId())) != null) {
								chat.title = action.getText();
							}
						}
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				case 118:
					{
						ResponseListener listener = request.getCallback();
						LocalizedText result = parseResult(response);
						((OptionListener) listener).onOption(result);
						if (result.getCode() == 31) {
							recoverFromBadSid();
						}
						return;
					}
				case 119:
					onInviteResult(response, (ContactInfo) request.getPayload(), request.getCallback());
					return;
				case 120:
					onChatCreated(response, (String) request.getPayload(), request.getCallback());
					return;
				case 121:
					processBuddies(response, request.getCallback(), false, 0);
					return;
				// Maps the local chat id in the payload to the server id from the iskootId
				// parameter; nothing happens unless the status is ok or good and that parameter is
				// present.
				case 123:
					{
						String chatId = (String) request.getPayload();
						String status;
						String serverChatId;
						if (response != null && (status = StringUtils.getParameter(response, "status=")) != null && (StringUtils.compareNoCase(status.toLowerCase(), "ok") == 0
								|| StringUtils.compareNoCase(status.toLowerCase(), "good") == 0)
								&& (serverChatId = StringUtils.getParameter(response, "iskootId=")) != null) {
							getRegistry();
							AppRegistry.getChatRooms().setRoomId(chatId, serverChatId);
						}
						return;
					}
				case 124:
					processBuddies(response, request.getCallback(), true, 1);
					return;
				case 125:
					processBuddies(response, request.getCallback(), false, 1);
					return;
				case 126:
					{
						// Only status good builds the gateway list; badsid also starts recovery.
						Listener gatewayListener = (Listener) request.getCallback();
						LocalizedText result;
						if (response != null) {
							String status;
							if (StringUtils.compareNoCase(status = StringUtils.getParameter(response, "status="), "badsid") == 0) {
								result = new ByteOption((byte) 31);
							} else if (StringUtils.compareNoCase(status, "good") != 0) {
								result = new ByteOption((byte) 2);
							} else {
								result = new ByteOption((byte) 1);
							}
						} else {
							result = new ByteOption((byte) 2);
						}
						String msg;
						if ((msg = StringUtils.getParameter(response, "msg=")) != null && msg.length() > 0 && !msg.equals(" ")) {
							result.setText(UrlCodec.decode(msg));
						}
						if (result.getCode() != 1) {
							if (result.getCode() == 31) {
								recoverFromBadSid();
							}
							break;
						}
						gatewayList = new GatewayList(response);
						return;
					}
				// Codes 30 and 31 from parseResult are passed on and trigger recovery; a reply
				// whose gateway data lacks an id gives code 2.
				case 127:
					{
						OptionListener listener = (OptionListener) request.getCallback();
						LocalizedText result;
						if (response == null) {
							result = new LocalizedText((byte) 2);
						} else {
							if ((result = parseResult(response)).getCode() == 30 || result.getCode() == 31) {
								listener.onOption(result);
								recoverFromBadSid();
								return;
							}
							if (!parseGateway(response)) {
								listener.onOption(new LocalizedText((byte) 2));
								return;
							}
						}
						listener.onOption(result);
						break;
					}
				default:
					break;
			}
			return;
		}
		// Redirect or unauthorized: up to four follow-ups are allowed. Example: counts 0 to 3
		// re-enqueue and reach 4; the fifth such reply stops with code 2.
		if (redirectCount >= 4) {
			stopOnError(response, url, (byte) 2, request.getCallback());
			return;
		}
		if (url != null) {
			redirectCount++;
			// The new request keeps type, callback and payload, only the URL changes, so the same
			// handler processes the final reply.
			getQueue().enqueue(new PendingRequest(request.getType(), url, this, request.getCallback(), request.getPayload()));
		}
	}

	/**
	 * Login state machine: state 100 handles the create-session reply, state 101 the
	 * registration-key reply. An empty reply, or one arriving before the config exists, reports
	 * code 2.
	 */
	private void continueLogin(boolean register, String email, int state, String response, ResponseListener listener) {
		if (response != null && response.length() != 0 && getConfig() != null) {
			switch (state) {
				case 100:
					{
						// A cancel seen here stops the chain with code 23 before any further
						// request.
						if (loginCanceled) {
							log("login canceled. after HTTP_STATE_CREATE_SESSION");
							((DataListener) listener).onData(new LoginResult((byte) 23));
							return;
						}
						String redirect;
						// A redirect switches the base address and repeats the same step against
						// the new server.
						if (isRedirect(response) && (redirect = getRedirectUrl(response)) != null && redirect.length() > 0) {
							getConfig().setAddress(redirect);
							requestSession(register, email, listener);
							return;
						}
						// Session parsed, so the chain moves on to the registration-key step.
						if (parseResponse(100, response)) {
							requestRegKey(register, email, listener);
							return;
						}
						// Failure clears login state and the contact list, and reports code 2 with
						// any notice fields in the reply.
						loggedIn = false;
						recovering = false;
						resetBuddies();
						((DataListener) listener).onData(buildLoginResult((byte) 2, response));
						return;
					}
				case 101:
					{
						// The reply is parsed before the cancel check, so config values may
						// already be stored when a cancel is reported.
						boolean ok = handleRegKey(response);
						if (loginCanceled) {
							log("login canceled after HTTP_STATE_GET_REG_KEY");
							((DataListener) listener).onData(new LoginResult((byte) 23));
							return;
						}
						String redirect;
						if (isRedirect(response) && (redirect = getRedirectUrl(response)) != null && redirect.length() > 0) {
							getConfig().setAddress(redirect);
							requestRegKey(register, email, listener);
							return;
						}
						if (ok) {
							// On success the listener hears code 15 only for a normal login;
							// during recovery it stays silent and LoginHandler is told recovery is
							// in progress.
							loggedIn = true;
							LoginResult result = buildLoginResult((byte) 15, response);
							if (!recovering && listener != null) {
								((DataListener) listener).onData(result);
							}
							new LoginHandler(getUrls(), recovering, (DataListener) listener, result, getQueue());
							recovering = false;
							return;
						}
						// Failure also clears the session key and active flag so the next login
						// goes back to the server.
						loggedIn = false;
						recovering = false;
						resetBuddies();
						getConfig().setSessionKey("");
						log("ChatEngine.ContinueLoginProcess RESET SESSION ID if not succeess");
						getConfig().setActive(0);
						((DataListener) listener).onData(buildLoginResult((byte) 2, response));
						return;
					}
				default:
					return;
			}
		}
		// Also reached for unknown states with a usable reply, though every caller passes 100 or
		// 101.
		recovering = false;
		LoginResult result = buildLoginResult((byte) 2, response);
		((DataListener) listener).onData(result);
	}

	/**
	 * Synchronized on the engine so registration-key parsing, which writes many config fields,
	 * does not overlap with another call to it.
	 */
	private synchronized boolean handleRegKey(String response) {
		return parseResponse(101, response);
	}

	/**
	 * Applies a buddy reply by its status: 3 applies data, 7 ends the login, 8 clears the session
	 * and relogs in; a missing status blocks sync and reports failure. A null reply does nothing.
	 */
	final void processBuddies(String response, ResponseListener listener, boolean full, int mode) {
		if (response != null) {
			String status;
			if ((status = StringUtils.getParameter(response, "status=")) == null || status.length() == 0) {
				buddySyncBlocked = true;
				notifyCompletion(false, listener);
				return;
			}
			if (status.compareTo("3") == 0) {
				// Status 3 is the only place that unblocks listener-less buddy requests.
				buddySyncBlocked = false;
				getPoller().applySkypeOut(response);
				getPoller().updateContactStatus(response, full);
				Vector entries;
				// Each auth entry becomes a pending request. Example: "alice:Alice:hi" gives id
				// alice, name Alice, alias Alice and text hi; with four fields the text is
				// everything after the third colon, so "a:b:c:d:e" gives text "d:e".
				if ((entries = StringUtils.splitParams(response, "&auth=")) != null) {
					PendingQueue requests = AppRegistry.getAuthRequests();
					int size = entries.size();
					for (int i = 0; i < size; i++) {
						// Entries are "id:name:alias:text" or "id:name:text"
						String entry;
						String[] fields;
						if ((entry = (String) entries.firstElement()) != null && entry.length() != 0) {
							String[] parts = {"", "", "", ""};
							int first = entry.indexOf(":");
							if (-1 == first) {
								fields = null;
							} else {
								parts[0] = entry.substring(0, first);
								int second = entry.indexOf(":", first + 1);
								if (-1 == second) {
									fields = null;
								} else {
									parts[1] = entry.substring(first + 1, second);
									int third = entry.indexOf(":", second + 1);
									if (-1 != third) {
										parts[2] = entry.substring(second + 1, third);
										parts[3] = entry.substring(third + 1);
									} else {
										parts[2] = parts[1];
										parts[3] = entry.substring(second + 1);
									}
									fields = parts;
								}
							}
						} else {
							fields = null;
						}
						if (fields == null) {
							// A malformed entry stops the loop, leaving it and later entries
							// unprocessed.
							break;
						}
						String id = fields[0];
						String name = fields[1];
						String alias = fields[2];
						String text = fields[3].trim();
						requests.add(id, name != null && name.length() != 0 && !name.equals(" ") ? UrlCodec.decode(name) : name,
								alias != null && alias.length() != 0 && !alias.equals(" ") ? UrlCodec.decode(alias) : alias,
								text != null && text.length() != 0 && !text.equals(" ") ? UrlCodec.decode(text) : text);
						// The loop always reads the first element, so removing it moves the next
						// entry to the front.
						entries.removeElementAt(0);
					}
				}
				getPoller().updateBalance(response);
				getPoller().applyPollInterval(response);
				getPoller().scheduleRefresh();
				// Mode 1 replies also carry events, processed as in type 116.
				if (mode == 1) {
					getPoller().processEvents(response);
					if (getOwner() != null) {
						getOwner().handleEvent((byte) 3);
					}
				}
				String messages;
				// messages=yes, ignoring case, means the server holds messages, so a fetch is
				// queued.
				if ((messages = StringUtils.getParameter(response, "messages=")) != null && messages.toLowerCase().compareTo("yes") == 0) {
					requestMessages(false);
				}
				// Success goes to the listener, or as owner event 1 when there is none.
				notifyCompletion(true, listener);
				return;
			}
			if (status.compareTo("7") == 0) {
				loggedIn = false;
				buddySyncBlocked = true;
				notifyCompletion(false, listener);
				return;
			}
			if (status.compareTo("8") == 0) {
				// Same recovery as recoverFromBadSid, guarded by the same recovering flag.
				if (recovering) {
					return;
				}
				loggedIn = false;
				getConfig().setSessionKey("");
				log("CompleteLogin.ProcessGetBuddies RESET SESSION ID if status=8");
				getConfig().setActive(0);
				buddySyncBlocked = true;
				recovering = true;
				PushManager.getInstance();
				PushManager.disablePush();
				relogin();
				return;
			}
		}
	}

	/**
	 * A reply with status ok or good and an iskootId creates or fetches the room under that id and
	 * merges the members; BADSID reports 31 and starts recovery, all else reports 2.
	 */
	private void onChatCreated(String response, String members, ResponseListener listener) {
		if (response == null) {
			ItemHolder result = new ItemHolder((byte) 2);
			((ChatRoomListener) listener).onChatCreated(result);
			return;
		}
		String status;
		if (StringUtils.compareNoCase(status = StringUtils.getParameter(response, "status="), "ok") != 0 && StringUtils.compareNoCase(status, "good") != 0) {
			if (StringUtils.equalsNoCase(status, "BADSID")) {
				((ChatRoomListener) listener).onChatCreated(new ItemHolder((byte) 31));
				recoverFromBadSid();
				return;
			}
			((ChatRoomListener) listener).onChatCreated(new ItemHolder((byte) 2));
			return;
		}
		String chatId;
		if ((chatId = StringUtils.getParameter(response, "iskootId=")) == null) {
			((ChatRoomListener) listener).onChatCreated(new ItemHolder((byte) 2));
			return;
		}
		getRegistry();
		Conversation chat = AppRegistry.getChatRooms().getOrCreateRoom(chatId);
		getRegistry();
		BuddyList buddies = AppRegistry.getContactList();
		Vector vector = StringUtils.split(members, ",");
		for (int i = 0; i < vector.size(); i++) {
			String member = (String) vector.elementAt(i);
			Buddy contact = null;
			if (buddies.contains(member)) {
				contact = buddies.find(member);
			}
			if (contact == null) {
				// Members not in the contact list are added as new entries with status "-1" and
				// type 6.
				contact = new Buddy(member, member, "-1", 6);
			}
			// Locked because the member vector is shared with other threads; a new member is
			// appended, an existing one has status and name refreshed from the contact list.
			synchronized (chat.members) {
				int j = 0;
				while (true) {
					if (j >= chat.members.size()) {
						chat.members.addElement(contact);
						break;
					}
					Buddy existing;
					if (StringUtils.compareNoCase((existing = (Buddy) chat.members.elementAt(j)).getId(), contact.getId()) == 0) {
						BuddyList list;
						Buddy known;
						if ((list = AppRegistry.getContactList()).contains(existing.getId()) && (known = list.find(existing.getId())) != null) {
							existing.setStatus(known.getStatus());
							existing.setName(known.getName());
						}
						break;
					}
					j++;
				}
			}
		}
		ItemHolder result;
		(result = new ItemHolder((byte) 1)).setConversation(chat);
		((ChatRoomListener) listener).onChatCreated(result);
	}

	/**
	 * Undoes the local invite notices and members on failure, then reports the result; code 31
	 * starts recovery.
	 */
	private void onInviteResult(String response, ContactInfo action, ResponseListener listener) {
		LocalizedText result;
		if (!(result = parseResult(response)).isSuccess() && action != null) {
			getRegistry();
			ChatRoomList rooms;
			(rooms = AppRegistry.getChatRooms()).removeFromRoom(action.getChatId(), action.getTime());
			Conversation chat;
			if ((chat = rooms.find(action.getChatId())) != null) {
				Vector vector = StringUtils.split(action.getText(), ",");
				for (int i = 0; i < vector.size(); i++) {
					chat.removeMember((String) vector.elementAt(i));
				}
			}
		}
		((OptionListener) listener).onOption(result);
		if (result.getCode() == 31) {
			recoverFromBadSid();
		}
	}

	/**
	 * State 100 stores session id, base URL, call URL and country code, and needs status good
	 * exactly; state 101 defers to parseRegKeyParams.
	 */
	private boolean parseResponse(int state, String response) {
		if (response == null) {
			return false;
		}
		switch (state) {
			case 100:
				{
					if (response == null) {
						return false;
					}
					if (StringUtils.compareNoCase(StringUtils.getParameter(response, "status="), "good") != 0) {
						return false;
					}
					String sid = StringUtils.getParameter(response, "sid=");
					String baseUrl = StringUtils.getParameter(response, "baseurl=");
					String callUrl = StringUtils.getParameter(response, "callurl=");
					String countryCode = StringUtils.getParameter(response, "cc=");
					getConfig().setSessionId(sid);
					getConfig().setAddress(baseUrl);
					getConfig().setCallUrl(callUrl);
					getConfig().setCountryCode(countryCode);
					return true;
				}
			case 101:
				return parseRegKeyParams(response);
			default:
				return false;
		}
	}

	private boolean parseRegKeyParams(String response) {
		if (response == null) {
			return false;
		}
		// Accepts "status=good" or "status=ok" anywhere in the text, ignoring case, or a status
		// parameter equal to good.
		if (-1 == StringUtils.indexOfNoCase(response, "status=good") && -1 == StringUtils.indexOfNoCase(response, "status=ok")
				&& StringUtils.compareNoCase(StringUtils.getParameter(response, "status="), "good") != 0) {
			return false;
		}
		String key = StringUtils.getParameter(response, "key=");
		String baseUrl = StringUtils.getParameter(response, "baseurl=");
		String dial = StringUtils.getParameter(response, "dial=");
		String version = StringUtils.getParameter(response, "ver=");
		String pushUrl = StringUtils.getParameter(response, "pushurl=");
		String chatReconnect = StringUtils.getParameter(response, "chatreconnect=");
		String smsPort;
		// Uses the config field directly; on the login path continueLogin has already called
		// getConfig.
		if ((smsPort = StringUtils.getParameter(response, "smsport=")) != null && smsPort.length() > 0) {
			config.setSmsPort(smsPort);
		}
		// A missing or non-numeric chatreconnect value sets 0, which later stops syncChatIds from
		// sending chat id requests.
		if (chatReconnect != null && chatReconnect.length() > 0) {
			int reconnect;
			try {
				reconnect = Integer.parseInt(chatReconnect);
			} catch (NumberFormatException e) {
				reconnect = 0;
			}
			config.setChatReconnect(reconnect);
		} else {
			config.setChatReconnect(0);
		}
		// key, baseurl and dial are mandatory; without them nothing session-related is stored and
		// the step fails.
		if (key != null && baseUrl != null && dial != null) {
			// "&batt=1" anywhere in the reply marks the config active.
			if (StringUtils.indexOfNoCase(response, "&batt=1") != -1) {
				getConfig().setActive(1);
			}
			getConfig().setSessionKey(key);
			// A new session restarts event tracking at "-1" and resets the counter, so events are
			// fetched from the start.
			getConfig().setLastEventId("-1");
			getConfig().resetCounter(0);
			getConfig().setAddress(baseUrl);
			getConfig().setDialNumber(dial);
			getConfig().setServerVersion(version);
			// A push URL enables push through the URL builder; without it push is turned off.
			if (pushUrl != null && pushUrl.length() > 0) {
				getConfig().setPushUrl(pushUrl);
				PushManager.initPush(getUrls());
			} else {
				PushManager.disablePush();
			}
			SyncTask task = new SyncTask();
			task.init();
			// Gateway data is stored when present, but its result does not affect login success.
			parseGateway(response);
			return true;
		}
		log("ParseGetRegKeyParams: mandatory grk params returned null. Cannot continue");
		return false;
	}

	public final boolean isAlternateLogin() {
		if (getConfig().getLoginType() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Detected by "status=redirect" anywhere in the reply, ignoring case; the new server is then
	 * taken from baseurl.
	 */
	private static boolean isRedirect(String response) {
		if (response == null) {
			return false;
		}
		if (-1 != StringUtils.indexOfNoCase(response, "status=redirect")) {
			return true;
		}
		return false;
	}

	private static String getRedirectUrl(String response) {
		if (response == null) {
			return null;
		}
		return StringUtils.getParameter(response, "baseurl=");
	}

	/**
	 * Maps the status parameter, ignoring case, to code 1 for good or ok, 31 for badsid and 2 for
	 * anything else or a null reply; a non-blank msg becomes the decoded text.
	 */
	private static LocalizedText parseResult(String response) {
		LocalizedText result;
		if (response != null) {
			String status;
			if (!"good".equalsIgnoreCase(status = StringUtils.getParameter(response, "status=")) && !"ok".equalsIgnoreCase(status)) {
				if ("badsid".equalsIgnoreCase(status)) {
					result = new LocalizedText((byte) 31);
				} else {
					result = new LocalizedText((byte) 2);
				}
			} else {
				result = new LocalizedText((byte) 1);
			}
			String msg;
			if ((msg = StringUtils.getParameter(response, "msg=")) != null && msg.length() > 0 && !msg.equals(" ")) {
				result.setText(UrlCodec.decode(msg));
			}
		} else {
			result = new LocalizedText((byte) 2);
		}
		return result;
	}

	/**
	 * Builds the login result and stores any incoming-number, name and forwarding values in the
	 * config as a side effect.
	 */
	private LoginResult buildLoginResult(byte code, String response) {
		LoginResult result = new LoginResult(code);
		if (response != null) {
			String msg = StringUtils.getParameter(response, "msg=");
			String caption = StringUtils.getParameter(response, "caption=");
			String url = StringUtils.getParameter(response, "url=");
			String upgradeMsg = StringUtils.getParameter(response, "upg_msg=");
			String upgradeUrl = StringUtils.getParameter(response, "upg_url=");
			// Upgrade fields replace the plain message and URL, and give a default "Upgrade"
			// caption when none is sent.
			if (upgradeMsg != null) {
				msg = upgradeMsg;
			}
			if (upgradeUrl != null) {
				url = upgradeUrl;
			}
			if (upgradeMsg != null && caption == null) {
				caption = "Upgrade";
			}
			String decodedMsg = msg != null && msg.length() != 0 && !msg.equals(" ") ? UrlCodec.decode(msg) : msg;
			String fullUrl = null;
			if (url != null && url.length() > 0) {
				// Same seven-character scheme split as the type 112 update URL.
				String scheme = url.trim().substring(0, 7);
				String rest;
				String decodedRest = (rest = url.trim().substring(7)) != null && rest.length() != 0 && !rest.equals(" ")
						? UrlCodec.decode(rest) : rest;
				fullUrl = new StringBuffer(String.valueOf(scheme)).append(decodedRest).toString();
			}
			result.setNotice(decodedMsg, fullUrl,
					caption != null && caption.length() != 0 && !caption.equals(" ") ? UrlCodec.decode(caption) : caption);
			String inNumber = StringUtils.getParameter(response, "in_num=");
			String rawInName;
			String inName = (rawInName = StringUtils.getParameter(response, "in_name=")) != null && rawInName.length() != 0
					&& !rawInName.equals(" ") ? UrlCodec.decode(rawInName) : rawInName;
			getConfig().setInNumber(inNumber);
			getConfig().setInName(inName);
			result.setCredentials(inNumber, inName);
			String forwardNumber = StringUtils.getParameter(response, "fwdnbr=");
			StringUtils.getParameter(response, "match=");
			getConfig().setForwardNumber(forwardNumber);
		}
		return result;
	}

	/**
	 * With a listener the outcome is code 1 or 2; without one, owner event 1 or 2, or nothing when
	 * there is no owner.
	 */
	private void notifyCompletion(boolean success, ResponseListener listener) {
		if (listener == null) {
			if (getOwner() == null) {
				return;
			}
			if (success) {
				getOwner().handleEvent((byte) 1);
				return;
			}
			getOwner().handleEvent((byte) 2);
			return;
		}
		if (success) {
			((OptionListener) listener).onOption(new LocalizedText((byte) 1));
			return;
		}
		((OptionListener) listener).onOption(new LocalizedText((byte) 2));
	}

	/**
	 * Clears the redirect count, logs, then delivers the code in the first matching listener form,
	 * so a listener implementing several interfaces gets only the first in this order.
	 */
	private void stopOnError(String status, String url, byte code, ResponseListener listener) {
		redirectCount = 0;
		if (getOwner() != null) {
			getOwner().logWithTime(new StringBuffer("StopOnError(): ").append(status).append(" url=").append(url).toString());
		}
		if (listener == null) {
			return;
		}
		if (listener instanceof OptionListener) {
			LocalizedText result = new LocalizedText(code);
			((OptionListener) listener).onOption(result);
			return;
		}
		if (listener instanceof CallInfoListener) {
			InfoEntry result = new InfoEntry(code);
			((CallInfoListener) listener).onResponse(result);
			return;
		}
		if (listener instanceof EventSink) {
			TextPacket result = new TextPacket(code);
			((EventSink) listener).onResult(result);
			return;
		}
		if (listener instanceof ChatRoomListener) {
			ItemHolder result = new ItemHolder(code);
			((ChatRoomListener) listener).onChatCreated(result);
			return;
		}
		// A login listener also ends the login attempt: recovery and loggedIn are cleared and the
		// contact list reset.
		if (listener instanceof DataListener) {
			recovering = false;
			LoginResult result = new LoginResult(code);
			((DataListener) listener).onData(result);
			loggedIn = false;
			resetBuddies();
		}
	}

	/**
	 * For each room builds a comma-separated list of participant ids, for example "a" and "b" give
	 * "a,b", and asks the server for its chat id when chat reconnect is enabled and a session
	 * exists.
	 */
	final void syncChatIds() {
		getRegistry();
		ChatRoomList rooms = AppRegistry.getChatRooms();
		for (int i = 0; i < rooms.getCount(); i++) {
			Conversation chat;
			BuddyList members = (chat = rooms.getRoom(i)).getParticipants();
			String ids = "";
			for (int j = 0; j < members.size(); j++) {
				ids = new StringBuffer(String.valueOf(ids)).append(members.get(j).getId()).toString();
				if (j + 1 < members.size()) {
					ids = new StringBuffer(String.valueOf(ids)).append(",").toString();
				}
			}
			if (config.getChatReconnect() != 0) {
				String chatId = chat.id;
				String handle = chat.groupName;
				if (getConfig().getSessionKey().length() != 0) {
					String url = getUrls().getChatIdUrl(ids, handle);
					// Payload is the local chat id so the type 123 reply can map it to the
					// server's id.
					getQueue().enqueue(new PendingRequest(123, url, this, null, chatId));
				}
			}
		}
		// Owner event 3 is raised even when no request was sent.
		if (getOwner() != null) {
			getOwner().handleEvent((byte) 3);
		}
	}

	/**
	 * Refuses the own name with code 4 and an existing contact with code 5; a null or empty id
	 * returns false without notifying the listener.
	 */
	private boolean canAddContact(String id, OptionListener listener) {
		if (id != null && id.length() > 0) {
			getRegistry();
			if (StringUtils.compareNoCase(id, AppRegistry.getOwnSkypeName()) == 0) {
				listener.onOption(new LocalizedText((byte) 4));
				return false;
			}
			getRegistry();
			if (AppRegistry.getContactList().contains(id)) {
				listener.onOption(new LocalizedText((byte) 5, id));
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Rules are checked in order: length 6 to 32, no space, first character a letter. Example:
	 * "abc12" gives 7, "1abcdef" gives 10, and "[abcde" also gives 10 because '[' lies between 'Z'
	 * and 'a'.
	 */
	private byte classifyNumber(String name) {
		char first;
		Validation result;
		if ((result = name.length() < 6 ? Validation.TOO_SHORT
				: name.length() > 32 ? Validation.TOO_LONG
				: StringUtils.indexOfNoCase(name, " ") != -1 ? Validation.HAS_SPACE
				: Character.isDigit(name.charAt(0)) ? Validation.BAD_START
				: (first = name.charAt(0)) >= 'A' && first <= 'z'
						? first > 'Z' && first < 'a' ? Validation.BAD_START : Validation.VALID
						: Validation.BAD_START)
				== Validation.TOO_SHORT) {
			return 7;
		}
		if (result == Validation.TOO_LONG) {
			return 8;
		}
		if (result == Validation.HAS_SPACE) {
			return 9;
		}
		if (result == Validation.BAD_START) {
			return 10;
		}
		return 1;
	}

	/**
	 * Only length is checked: fewer than 4 characters gives 16, anything else 1.
	 */
	private byte classifyPin(String pin) {
		Validation result;
		if ((result = pin.length() < 4 ? Validation.PIN_TOO_SHORT : Validation.VALID) == Validation.PIN_TOO_SHORT) {
			return 16;
		}
		if (result == Validation.PIN_INVALID) {
			return 17;
		}
		return 1;
	}

	// Keeps digits and a leading '+', turning a 00 prefix into '+'
	private static String normalizeNumber(String number) throws NumberTooShortException, NumberTooLongException {
		// Example: "0049 30-1234567" keeps the digits "0049301234567", the 00 becomes '+', giving
		// "+49301234567".
		String result = "";
		int start = 0;
		if (number.startsWith("+")) {
			result = new StringBuffer(String.valueOf(result)).append("+").toString();
			start = 1;
		}
		for (int i = start; i < number.length(); i++) {
			if (Character.isDigit(number.charAt(i))) {
				result = new StringBuffer(String.valueOf(result)).append(number.substring(i, i + 1)).toString();
			}
		}
		if (result.startsWith("+00")) {
			result = new StringBuffer("+").append(result.substring(3)).toString();
		} else if (result.startsWith("00")) {
			result = new StringBuffer("+").append(result.substring(2)).toString();
		}
		// A number without an international prefix still gets '+' in front.
		if (!result.startsWith("+")) {
			result = new StringBuffer("+").append(result).toString();
		}
		// Length counts the '+', so accepted results have 10 to 31 characters.
		if (result.length() <= 9) {
			throw new NumberTooShortException();
		}
		if (result.length() >= 32) {
			throw new NumberTooLongException();
		}
		return result;
	}

	/**
	 * Clears the list only when it has more than one entry, then tells the owner with event 1.
	 */
	private static void resetBuddies() {
		BuddyList buddies;
		if ((buddies = AppRegistry.getContactList()).size() > 1) {
			buddies.clear();
			if (getInstance().getOwner() != null) {
				getInstance().getOwner().handleEvent((byte) 1);
			}
		}
	}

	/**
	 * Returns the contact's name when the id is known, the id itself otherwise, and "" for null or
	 * empty input.
	 */
	static String getDisplayName(String id) {
		if (id != null && id.length() != 0) {
			String name = id;
			BuddyList buddies;
			Buddy contact;
			if ((buddies = AppRegistry.getContactList()).contains(id) && (contact = buddies.find(id)) != null) {
				name = contact.getName();
			}
			return name;
		}
		return "";
	}

	/**
	 * Returns false only when a gateway parameter is present but no gateway id can be read; with
	 * no gateway data it returns true and changes nothing.
	 */
	private boolean parseGateway(String response) {
		String gateway;
		if ((gateway = StringUtils.getParameter(response, "&gateway=")) != null && gateway.length() != 0) {
			GeoInfo info;
			if ((info = new GeoInfo(response)).getGwid() == null || info.getGwid().length() == 0) {
				return false;
			}
			config.setGatewayId(info.getGwid());
			config.setGatewayContinent(info.getContinent());
			config.setGatewayCountry(info.getCountry());
			config.setGatewayCity(info.getCity());
		}
		return true;
	}

	/**
	 * Messages are dropped when no owner is set.
	 */
	public final void log(String message) {
		if (getOwner() != null) {
			getOwner().logWithTime(message);
		}
	}
}
