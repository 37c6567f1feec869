package unnamed;

/**
 * Builds the URL of every gateway request from the values stored in the ClientConfig.
 */
final class SessionUrls {
	private ClientConfig config;

	SessionUrls(ClientConfig config) {
		this.config = config;
	}

	private static String enc(String value) {
		return UrlCodec.encode(value == null ? "" : value);
	}

	// The current base address, ending with '/'
	private String base() {
		String base = config.getAddress();
		return withSlash(base == null ? "" : base);
	}

	private String callBase() {
		String base = config.getCallUrl();
		return base == null || base.length() == 0 ? base() : withSlash(base);
	}

	private static String withSlash(String base) {
		return base.endsWith("/") ? base : new StringBuffer(base).append("/").toString();
	}

	private String keyed(String script) {
		return new StringBuffer(base()).append(script).append("?key=").append(enc(config.getSessionKey())).toString();
	}

	final String getCreateSessionUrl() {
		return new StringBuffer(base()).append("create_session.pl?client=").append(enc(config.getClientId())).toString();
	}

	final String getRegKeyUrl(boolean register, String email) {
		StringBuffer url = new StringBuffer(base()).append("get_reg_key.pl?sid=").append(enc(config.getSessionId()))
				.append("&user=").append(enc(config.getSkypeName())).append("&pass=").append(enc(config.getPassword()));
		if (register) {
			url.append("&register=1&email=").append(enc(email));
		}
		return url.toString();
	}

	private String buddyUrl(boolean full, boolean events, boolean init) {
		StringBuffer url = new StringBuffer(keyed("buddy_txt_list.pl")).append(full ? "&full=1" : "&full=0");
		if (events) {
			url.append("&events=1");
		}
		if (init) {
			url.append("&init=1");
		}
		return url.toString();
	}

	final String getBuddyListUrl(boolean init) {
		return buddyUrl(true, false, init);
	}

	final String getBuddyChangesUrl(boolean init) {
		return buddyUrl(false, false, init);
	}

	final String getFullSyncUrl(boolean init) {
		return buddyUrl(true, true, init);
	}

	final String getDeltaSyncUrl(boolean init) {
		return buddyUrl(false, true, init);
	}

	final String getMessagesUrl(boolean chats) {
		return new StringBuffer(keyed("get_events.pl")).append(chats ? "&chats=1" : "").toString();
	}

	final String getCallUrl(String number, boolean direct) {
		return new StringBuffer(callBase()).append("prepare_call.pl?key=").append(enc(config.getSessionKey()))
				.append("&number=").append(enc(number)).append(direct ? "&direct=1" : "").toString();
	}

	final String getDialUrl(String id, String index) {
		StringBuffer url = new StringBuffer(callBase()).append("prepare_call.pl?key=").append(enc(config.getSessionKey()))
				.append("&to=").append(enc(id));
		if (index != null) {
			url.append("&idx=").append(enc(index));
		}
		return url.toString();
	}

	final String getAddContactUrl(String id, String message) {
		StringBuffer url = new StringBuffer(keyed("add_buddy.pl")).append("&user=").append(enc(id));
		if (message != null) {
			url.append("&msg=").append(enc(message));
		}
		return url.toString();
	}

	final String getAddNumberUrl(String number, String name) {
		return new StringBuffer(keyed("add_buddy.pl")).append("&number=").append(enc(number)).append("&name=").append(enc(name)).toString();
	}

	final String getRemoveContactUrl(String id) {
		return new StringBuffer(keyed("remove_buddy.pl")).append("&user=").append(enc(id)).toString();
	}

	final String getAuthorizeUrl(String id, boolean accept) {
		return new StringBuffer(keyed("authorize.pl")).append("&id=").append(enc(id)).append(accept ? "&accept=1" : "&accept=0").toString();
	}

	final String getStatusUrl(String value) {
		return new StringBuffer(keyed("set_status.pl")).append("&status=").append(value).toString();
	}

	final String getCreateChatUrl(String members) {
		return new StringBuffer(keyed("chat_create.pl")).append("&members=").append(enc(members)).toString();
	}

	final String getChatIdUrl(String members, String handle) {
		return new StringBuffer(getCreateChatUrl(members)).append("&chatname=").append(enc(handle)).toString();
	}

	private String chatUrl(String script, String chatId, String handle) {
		return new StringBuffer(keyed(script)).append("&iskootId=").append(enc(chatId)).append("&chatname=").append(enc(handle)).toString();
	}

	final String getChatMessageUrl(String chatId, String handle, String text) {
		return new StringBuffer(chatUrl("chat_send.pl", chatId, handle)).append("&msg=").append(enc(text)).toString();
	}

	final String getSetTopicUrl(String chatId, String handle, String topic) {
		return new StringBuffer(chatUrl("chat_topic.pl", chatId, handle)).append("&topic=").append(enc(topic)).toString();
	}

	final String getInviteUrl(String chatId, String handle, String members) {
		return new StringBuffer(chatUrl("chat_invite.pl", chatId, handle)).append("&members=").append(enc(members)).toString();
	}

	final String getLeaveChatUrl(String chatId, String handle) {
		return chatUrl("chat_leave.pl", chatId, handle);
	}

	final String getUpdateUrl() {
		return new StringBuffer(base()).append("get_update.pl?client=").append(enc(config.getClientId())).toString();
	}

	final String getLogoutUrl() {
		return keyed("logout.pl");
	}

	final String connectionStatsUrl(RequestTimingStats stats) {
		stats.update();
		return new StringBuffer(getLogoutUrl()).append("&avg=").append(stats.getAverageTime()).append("&max=").append(stats.getMaxTime())
				.append("&min=").append(stats.getMinTime()).append("&last=").append(stats.getLastTime()).append("&fails=")
				.append(stats.getFailCount()).append("&samples=").append(stats.getSampleCountText()).toString();
	}

	final String getPushUrl() {
		String url = config.getPushUrl();
		return url == null ? "" : url;
	}

	final String aliveUrl() {
		String url = getPushUrl();
		return new StringBuffer(url).append(url.indexOf('?') != -1 ? "&" : "?").append("key=").append(enc(config.getSessionKey())).toString();
	}
}
