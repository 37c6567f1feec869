/*
 * Runs a background thread that periodically asks the messaging engine for a fresh buddy list, and
 * parses the server's '&'-separated key=value replies into client state. The thread sleeps for
 * refreshInterval, refreshes when logged in and then stretches the interval by 15%.
 * scheduleRefresh interrupts that sleep and restarts the timer from the configured poll interval
 * without refreshing. The public parsing methods update the balance, poll interval, contact
 * statuses and chat rooms held by AppRegistry and ClientConfig. processEvents handles a poll reply
 * in a fixed order: event-id bookkeeping first, then room and member changes, then
 * timestamp-sorted message, topic, member and undelivered entries.
 */
package unnamed;

import java.util.Vector;

final class EventPoller extends Thread {

    private ClientConfig config;

    private MessagingEngine engine;

    private AppRegistry registry;

    /**
     * Starting sleep between automatic refreshes: 480000 ms, which is 8 minutes.
     */
    private static final long DEFAULT_INTERVAL_MS = 480000L;

    /**
     * Current sleep length for the polling thread; it grows by 15% after each automatic refresh
     * and is replaced by resumeDelay when scheduleRefresh wakes the thread.
     */
    private long refreshInterval = DEFAULT_INTERVAL_MS;

    /**
     * Set by scheduleRefresh before it interrupts the thread; run clears it and uses it to tell a
     * requested wake-up from a timer expiry.
     */
    private boolean wakeRequested = false;

    /**
     * Reset to true at the top of each loop pass and cleared on a requested wake-up, so that pass
     * skips the refresh.
     */
    private boolean autoRefreshAllowed = true;

    /**
     * Sleep length in milliseconds, handed from scheduleRefresh to run for the pass after the
     * wake-up.
     */
    private long resumeDelay;

    public EventPoller(MessagingEngine messagingEngine,ClientConfig clientConfig,AppRegistry appRegistry) {
        config = clientConfig;
        engine = messagingEngine;
        registry = appRegistry;
        // Starting the thread is the last step, so it begins only once the fields are assigned;
        // the first automatic refresh comes after one full DEFAULT_INTERVAL_MS sleep.
        start();
    }

    /**
     * Each value is stored only when its parameter is present, so a reply carrying just one leaves
     * the other unchanged; the balance goes through formatBalance, so "1234" is stored as "12.34".
     */
    public void updateBalance(String reply) {
        String balance = StringUtils.getParameter(reply, "pstnbalance=");
        String currency = StringUtils.getParameter(reply, "pstncurrency=");
        if(balance != null)
            registry.setBalance(formatBalance(balance));
        if(currency != null)
            registry.setCurrencyCode(currency);
    }

    /**
     * Uses the "bg=" value while the owner reports being in the background, and the "fg=" value
     * otherwise, including when there is no owner. A missing or empty value leaves the config
     * unchanged, and a non-numeric one is only logged.
     */
    public void applyPollInterval(String params) {
        String interval = null;
        int seconds = -1;
        boolean useBackground = false;
        if(MessagingEngine.getInstance().getOwner() != null)
            useBackground = MessagingEngine.getInstance().getOwner().isInBackground();
        if(!useBackground) {
            interval = StringUtils.getParameter(params, "fg=");
        } else {
            interval = StringUtils.getParameter(params, "bg=");
        }
        if(interval != null && interval.length() > 0) {
            try {
                seconds = Integer.parseInt(interval);
                config.setPollInterval(seconds);
            }
            catch(NumberFormatException numberformatexception) {
                MessagingEngine.getInstance().log((new StringBuffer()).append("NumberFormatException for &bg=").append(interval).toString());
            }
        }
    }

    /**
     * Converts the configured poll interval from seconds to milliseconds (60 becomes 60000) and
     * interrupts the sleeping thread. The flag must be set before interrupt() so run sees it when
     * its sleep ends; the pass that wakes up does not refresh, and the next sleep uses this delay.
     */
    public void scheduleRefresh() {
        resumeDelay = config.getPollInterval() * 1000;
        wakeRequested = true;
        interrupt();
    }

    /**
     * With replaceList set and non-null params a new BuddyList is filled, so contacts missing from
     * the reply are dropped; otherwise entries are merged into the current list. Each
     * '&'-separated entry is split by parseEntry into index, id, display name and status, and an
     * entry it returns null for is skipped.
     */
    public void updateContactStatus(String params, boolean replaceList) {
        BuddyList contacts = null;
        if(replaceList && params != null) {
            contacts = new BuddyList();
        } else {
            contacts = AppRegistry.getContactList();
        }
        Vector entries = StringUtils.split(params, "&");
        for(int i = 0; i < entries.size(); i++) {
            String fields[];
            if((fields = StringUtils.parseEntry((String)entries.elementAt(i))) != null) {
                String index = fields[0];
                String contactId = fields[1];
                String displayName = fields[2];
                String status = fields[3];
                // Values that are empty or a single space are left undecoded, and a name in either
                // form is then replaced by the contact id, so the contact is labelled with its id.
                if(contactId != null && contactId.length() != 0 && !contactId.equals(" ")) {
                    contactId = UrlCodec.decode(contactId);
                }
                if(displayName != null && displayName.length() != 0 && !displayName.equals(" ")) {
                    displayName = UrlCodec.decode(displayName);
                }
                if(displayName == null || displayName.length() == 0 || displayName.equals(" ")) {
                    displayName = contactId;
                }
                // Status tokens are compared case-insensitively and mapped to fixed integer codes,
                // e.g. "ONLINE" to 0, "AWAY" to 3 and "PENDING" to 6; a token matching none of the
                // branches falls through to code 5.
                if(StringUtils.compareNoCase(status, "SKYPEOUT") == 0) {
                    updateContact(index, contactId, displayName, 8, contacts);
                } else if(StringUtils.compareNoCase(status, "ONLINE") == 0) {
                    updateContact(index, contactId, displayName, 0, contacts);
                } else if(StringUtils.compareNoCase(status, "DND") == 0) {
                    updateContact(index, contactId, displayName, 1, contacts);
                } else if(StringUtils.compareNoCase(status, "NA") == 0) {
                    updateContact(index, contactId, displayName, 2, contacts);
                } else if(StringUtils.compareNoCase(status, "AWAY") == 0) {
                    updateContact(index, contactId, displayName, 3, contacts);
                } else if(StringUtils.compareNoCase(status, "SKYPEME") == 0) {
                    updateContact(index, contactId, displayName, 4, contacts);
                } else if(StringUtils.compareNoCase(status, "INVISIBLE") == 0) {
                    updateContact(index, contactId, displayName, 7, contacts);
                } else if(StringUtils.compareNoCase(status, "PENDING") == 0) {
                    updateContact(index, contactId, displayName, 6, contacts);
                } else {
                    updateContact(index, contactId, displayName, 5, contacts);
                }
            }
        }

        // The list is stored back even when it is the existing one, so a replacement list takes
        // effect only here, after every entry has been applied.
        AppRegistry.setContactList(contacts);
        AppRegistry.getContactList();
    }

    /**
     * Copies the "so=" value into the config only when the parameter is present; an absent one
     * leaves the stored value as it was.
     */
    public void applySkypeOut(String params) {
        String value = null;
        if((value = StringUtils.getParameter(params, "so=")) == null) {
            return;
        }
        config.setSkypeOut(value);
    }

    public void processEvents(String response) {
        int i = 0;
        int lastEventId = -2;
        String eventId = null;
        // Event-id bookkeeping runs only when "evtid" appears anywhere in the reply, in any letter
        // case.
        if(StringUtils.indexOfNoCase(response, "evtid") != -1) {
            Vector vec = StringUtils.splitParams(response, "&");
            try {
                // The stored id seeds the maximum; if it is missing or not a number the exception
                // is ignored and the seed stays -2, so any id in the reply wins. Example: stored
                // "7" with entries evtid:5 and evtid:9 leaves 9 as the maximum.
                lastEventId = Integer.valueOf(config.takeLastEventId()).intValue();
            }
            catch(Exception e) { }
            boolean found = false;
            for(i = 0; i < vec.size(); i++) {
                String entry = (String)vec.elementAt(i);
                if((eventId = StringUtils.getValueBetween(entry, "evtid:", ";")) != null &&
                        eventId.length() > 0) {
                    found = true;
                    int value;
                    if((value = Integer.valueOf(eventId).intValue()) > lastEventId) {
                        lastEventId = value;
                    }
                }
            }

            // only store the highest event id when the response carried one
            if(found && lastEventId > 0) {
                // A maximum of zero or below is not written.
                config.setLastEventId((new Integer(lastEventId)).toString());
            }
        }
        // Room creation, id renames and member name changes are applied before the entry loop, so
        // the messages and notices dispatched below find the rooms and ids these calls set up.
        processModChat(response);
        processIndexChanges(response);
        processMemberChanges(response);
        // Entries are reordered with TimestampComparator before dispatch, so they are handled in
        // that order rather than the order in the reply.
        InsertionSorter sorter = new InsertionSorter(new TimestampComparator());
        Vector params = StringUtils.splitParams(response, "&");
        sorter.sort(params, 1);
        for(i = 0; i < params.size(); i++) {
            String item;
            // A null or empty entry becomes "", which matches none of the prefixes below and is
            // ignored.
            if((item = (String)params.elementAt(i)) == null || item.length() == 0) {
                item = "";
            }
            // A chat message needs a room id, body and sender; body and sender are URL-decoded
            // unless they are a single space, and the message is stamped with the local receive
            // time.
            if(item.startsWith("message=") && item != null) {
                ChatRoomList rooms = AppRegistry.getChatRooms();
                String roomId = StringUtils.getValueBetween(item, "roomid:", ";");
                String msgBody = StringUtils.getValueBetween(item, "body:", ";");
                String fromUser = StringUtils.getValueBetween(item, "from:", ";");
                if(roomId != null && roomId.length() !=0 && msgBody != null && msgBody.length() != 0 && fromUser != null && fromUser.length() != 0) {
                    if(msgBody != null && msgBody.length() != 0 && !msgBody.equals(" ")) {
                        msgBody = UrlCodec.decode(msgBody);
                    }
                    if(fromUser == null || fromUser.length() == 0 || fromUser.equals(" ")) {
                    }else {
                        fromUser = UrlCodec.decode(fromUser);
                    }
                    rooms.receiveMessage(true, roomId, fromUser, msgBody, System.currentTimeMillis());
                    MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:NewMessage room=").append(roomId).toString());
                } else {
                    MessagingEngine.getInstance().log((new StringBuffer()).append("Error in message. Not adding roomId=").append(roomId).append(":i_from=").append(fromUser).append("msg=").append(msgBody).toString());
                }
            } else if(item.startsWith("topic=")) {
                if(item != null) {
                    // A topic change needs a room id and the new name, while the changer is
                    // optional and is decoded unless it is a single space. The notice comes from
                    // localized template 27 filled with the changer's display name and the decoded
                    // topic.
                    ChatRoomList rooms = AppRegistry.getChatRooms();
                    String roomId = StringUtils.getValueBetween(item, "roomid:", ";");
                    String newTopic = StringUtils.getValueBetween(item, "name:", ";");
                    String changedBy = StringUtils.getValueBetween(item, "changer:", ";");
                    if(roomId != null && roomId.length() !=0 && newTopic != null && newTopic.length() != 0) {
                        if(newTopic != null && newTopic.length() != 0 && !newTopic.equals(" ")) {
                            newTopic = UrlCodec.decode(newTopic);
                        }

                        if(changedBy != null && !changedBy.equals(" ")) {
                            changedBy = UrlCodec.decode(changedBy);
                        }

                        String topicNotice = LocalizedText.formatWithTwoArgs((byte) 27, MessagingEngine.getDisplayName(changedBy), newTopic);

                        rooms.storeTopicChange(true, roomId, changedBy, newTopic, System.currentTimeMillis(), topicNotice);
                        MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:NewTopic room=").append(roomId).append(" newTopic=").append(newTopic).toString());
                    } else {
                        MessagingEngine.getInstance().log((new StringBuffer()).append("Error in newtopic. Not adding roomId=").append(roomId).append(":topic=").append(newTopic).toString());
                    }
                }

            } else if(item.startsWith("newmember=")) {
                if(item != null) {
                    // The member field holds a required first part and an optional second part
                    // joined by '+'; "a+b" gives "a", which is decoded and stored, and "b", which
                    // serves only as a fallback label.
                    ChatRoomList rooms = AppRegistry.getChatRooms();
                    String roomId = StringUtils.getValueBetween(item, "roomid:", ";");
                    String newMember = StringUtils.getValueBetween(item, "member:", ";");
                    String addBy = StringUtils.getValueBetween(item, "adder:", ";");
                    Vector parts = StringUtils.split(newMember, "+");
                    String displayName = parts == null ? null : (String)parts.elementAt(0);
                    String memberName = parts == null || parts.size() < 2 ? null : (String)parts.elementAt(1);
                    if(roomId != null && roomId.length() !=0 && displayName != null && displayName.length() !=0) {
                        // An entry whose adder equals the added member, compared
                        // case-insensitively before decoding, is logged as adding oneself and
                        // skipped.
                        if(StringUtils.compareNoCase(addBy, displayName) == 0) {
                            MessagingEngine.getInstance().log((new StringBuffer()).append("Error ChatEvent:MemberAdded room=").append(roomId).append(" member=").append(displayName).append(" dont add myself to chat").toString());
                            continue;
                        }
                        String decodedName = displayName;
                        if(decodedName != null && decodedName.length() != 0 && !decodedName.equals(" ")) {
                            decodedName = UrlCodec.decode(decodedName);
                        }

                        if(memberName != null && memberName.length() != 0 && !memberName.equals(" ")) {
                            memberName = UrlCodec.decode(memberName);
                        }

                        if(addBy != null && addBy.length() != 0 && !addBy.equals(" ")) {
                            addBy = UrlCodec.decode(addBy);
                        }

                        // The label used in the notice is the engine's display name for the
                        // decoded first part, falling back to the second part when that lookup
                        // yields an empty string.
                        String memberLabel = "";
                        if(decodedName != null && decodedName.length() !=0)
                            memberLabel = MessagingEngine.getDisplayName(decodedName);
                        if(memberLabel.length() == 0 && memberName != null && memberName.length() > 0) {
                            memberLabel = memberName;
                        }
                        String notice = LocalizedText.formatWithTwoArgs((byte) 26, MessagingEngine.getDisplayName(addBy), memberLabel);
                        rooms.storeMemberAdded(true, roomId, addBy, decodedName, memberLabel, System.currentTimeMillis(), notice);
                        MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:MemberAdded room=").append(roomId).append(" member=").append(displayName).toString());
                    } else {
                        MessagingEngine.getInstance().log((new StringBuffer()).append("Error in addmember. Not adding roomId=").append(roomId).append(":member=").append(displayName).toString());
                    }
                }

            } else if(item.startsWith("leftmember=")) {
                if(item != null) {
                    // A departure needs a room id and a member. The sender passed on is the empty
                    // string, and the template-28 notice uses the member's display name, or the
                    // decoded member itself when that name is empty.
                    ChatRoomList rooms = AppRegistry.getChatRooms();
                    String roomId = StringUtils.getValueBetween(item, "roomid:", ";");
                    String member = StringUtils.getValueBetween(item, "member:", ";");
                    String sender = "";
                    if(roomId != null && roomId.length() !=0 && member != null && member.length() !=0) {
                        if(member != null && member.length() != 0 && !member.equals(" ")) {
                            member = UrlCodec.decode(member);
                        }

                        String displayName = "";
                        if(member != null && member.length() !=0)
                            displayName = MessagingEngine.getDisplayName(member);
                        if(displayName.length() == 0) {
                            displayName = member;
                        }
                        String notice = LocalizedText.formatWithArg((byte) 28, displayName);
                        rooms.storeMemberLeft(true, roomId, sender, member, System.currentTimeMillis(), notice);
                        MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:MemberLeft room=").append(roomId).append(" member=").append(member).toString());
                    } else {
                        MessagingEngine.getInstance().log((new StringBuffer()).append("Error in leftmember. Not adding roomId=").append(roomId).append(":member=").append(member).toString());
                    }
                }

            } else if(item.startsWith("undelivered=") && item != null) {
                // The "sent:" value is in seconds and is multiplied by 1000 when stored, so 1500
                // becomes 1500000 ms; when it is missing the time stays 0 and an error is logged.
                ChatRoomList rooms = AppRegistry.getChatRooms();
                String roomId = StringUtils.getValueBetween(item, "roomid:", ";");
                String body = StringUtils.getValueBetween(item, "body:", ";");
                String to = StringUtils.getValueBetween(item, "to:", ";");
                String time = StringUtils.getValueBetween(item, "sent:", ";");
                @SuppressWarnings("unused")
				String msgType = StringUtils.getValueBetween(item, "type:", ";");
                long timeSec = 0x0L;
                if(time != null && time.length() != 0) {
                    timeSec = Integer.valueOf(time).intValue();
                } else {
                    MessagingEngine.getInstance().log("Error in undelivered message. unable to parse the sent: value");
                }
                if(roomId != null && roomId.length() !=0 && body != null && body.length() != 0 && to != null && to.length() !=0) {
                    if(!body.equals(" ")) {
                        body = UrlCodec.decode(body);
                    }
                    // The decoded body is wrapped in localized template 33 before it is stored as
                    // a system message in the room.
                    body = LocalizedText.formatWithArg((byte) 33, body);
                    if(to == null || to.length() == 0 || to.equals(" ")) {
                    } else {
                        to = UrlCodec.decode(to);
                    }
                    rooms.storeSystemMessage(roomId, to, timeSec * 1000, body);
                    MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:UndeliveredMessage room=").append(roomId).toString());
                } else {
                    MessagingEngine.getInstance().log((new StringBuffer()).append("Error in Undelivered message. roomId=").append(roomId).append(":i_to=").append(to).append("msg=").append(body).toString());
                }
            }
        }

    }

    /**
     * Each "modchat=" entry is taken from the front of the vector, which empties as the loop runs,
     * and entries without an "id:" are skipped. A room already known under that id gets an empty
     * group name or title filled in and the listed members added. Separately, a room found under
     * the same chat name has its id changed to this one; otherwise the room and its members go to
     * updateRoom and addRoomMember.
     */
    private void processModChat(String response) {
        Vector vec;
        if((vec = StringUtils.splitParams(response, "modchat=")) == null) {
            return;
        }
        ChatRoomList chatRoomLst = AppRegistry.getChatRooms();
        int i = 0;
        for(int count = vec.size(); i < count; i++) {
            String str = (String)vec.elementAt(0);
            vec.removeElementAt(0);
            String roomId = StringUtils.getValueBetween(str, "id:", ";");
            String chatName = StringUtils.getValueBetween(str, "chatname:", ";");
            String adder = StringUtils.getValueBetween(str, "adder:", ";");
            StringUtils.getValueBetween(str, "start:", ";");
            String topic = StringUtils.getValueBetween(str, "topic:", ";");
            String members = StringUtils.getValueBetween(str, "members:", ";");
            if(roomId == null) {
                MessagingEngine.getInstance().log("Error: modcaht roomId was null, skipping ");
                continue;
            }
            if(topic != null && topic.length() != 0 && !topic.equals(" "))
                topic = UrlCodec.decode(topic);
            if(adder != null && adder.length() != 0 && !adder.equals(" "))
                adder = UrlCodec.decode(adder);
            if(chatName != null && chatName.length() != 0 && !chatName.equals(" "))
                chatName = UrlCodec.decode(chatName);
            Conversation conversation;
            if((conversation = AppRegistry.getChatRooms().find(roomId)) != null) {
                if(conversation.groupName == null || conversation.groupName.length() == 0) {
                    conversation.groupName = chatName;
                }
                if(conversation.title == null || conversation.title.length() == 0) {
                    conversation.title = topic;
                }
                // Members come as '|'-separated pairs, each split on '+' into two URL-decoded
                // parts; every pair must have both parts, since the second is read
                // unconditionally.
                Vector memberEntries = StringUtils.split(members, "|");
                if(memberEntries != null) {
                    for(int j = 0; j < memberEntries.size(); j++) {
                        Vector parts = StringUtils.split((String)memberEntries.elementAt(j), "+");
                        conversation.addMember(UrlCodec.decode((String)parts.elementAt(0)), UrlCodec.decode((String)parts.elementAt(1)));
                    }

                }
            }
            Conversation byChatName;
            // This lookup runs whether or not the id lookup above found a room, so one entry can
            // both fill in the room found by id and re-key the room found by chat name.
            if((byChatName = chatRoomLst.findByChatName(chatName)) != null) {
                chatRoomLst.setRoomId(byChatName.id, roomId);
            } else {
                chatRoomLst.updateRoom(roomId, chatName, topic, adder);
                if(members != null) {
                    ChatRoomList roomCache = AppRegistry.getChatRooms();
                    Vector memberEntries;
                    if((memberEntries = StringUtils.split(members, "|")) != null) {
                        for(int j = 0; j < memberEntries.size(); j++) {
                            Vector parts = StringUtils.split((String)memberEntries.elementAt(j), "+");
                            roomCache.addRoomMember(roomId, UrlCodec.decode((String)parts.elementAt(0)), UrlCodec.decode((String)parts.elementAt(1)));
                        }

                    }
                }
            }
        }
    }

    /**
     * Re-keys a room from its "oldid:" value to its "newid:" value for each "newindex=" entry; a
     * null response or a null split result returns at once.
     */
    private static void processIndexChanges(String response) {
        if(response == null) {
            return;
        }
        Vector vec;
        if((vec = StringUtils.splitParams(response, "newindex=")) == null) {
            return;
        }
        ChatRoomList chatRoomLst = AppRegistry.getChatRooms();
        int i = 0;
        for(int count = vec.size(); i < count; i++) {
            String entry = (String)vec.firstElement();
            vec.removeElementAt(0);
            String oldId = StringUtils.getValueBetween(entry, "oldid:", ";");
            String newId = StringUtils.getValueBetween(entry, "newid:", ";");
            chatRoomLst.setRoomId(oldId, newId);
            MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:ChangeIndex room=").append(oldId).append(" newIndex=").append(newId).toString());
        }

    }

    /**
     * For each "modmember=" entry the member field splits on '+' into an id and an optional full
     * name. Entries missing a room id or member id are logged and skipped, and the rest are
     * decoded and passed to setMemberName, where a missing full name stays null.
     */
    @SuppressWarnings("unused")
    private void processMemberChanges(String response) {
        if(response == null) {
            return;
        }
        Vector vec;
        if((vec = StringUtils.splitParams(response, "modmember=")) == null) {
            return;
        }
        ChatRoomList chatRoomLst = AppRegistry.getChatRooms();
        int i = 0;
        for(int count = vec.size(); i < count; i++) {
            String str = (String)vec.firstElement();
            vec.removeElementAt(0);
            String roomId = StringUtils.getValueBetween(str, "roomid:", ";");
            String member = StringUtils.getValueBetween(str, "member:", ";");
            String adder = StringUtils.getValueBetween(str, "adder:", ";");
            Vector parts = StringUtils.split(member, "+");
            String memberId = parts == null ? null : (String)parts.elementAt(0);
            String fullName = parts == null || parts.size() < 2 ? null : (String)parts.elementAt(1);
            if(roomId == null || roomId.length() == 0 || memberId == null || memberId.length() ==0) {
                MessagingEngine.getInstance().log((new StringBuffer()).append("Error in modmember. Not adding roomId=").append(roomId).append(":member=").append(memberId).toString());
                continue;
            }
            if(memberId != null && memberId.length() != 0 && !memberId.equals(" "))
                memberId = UrlCodec.decode(memberId);
            if(fullName != null && fullName.length() != 0 && !fullName.equals(" "))
                fullName = UrlCodec.decode(fullName);
            String displayName = "";
            if(memberId != null && memberId.length() !=0)
                displayName = MessagingEngine.getDisplayName(memberId);
            if(displayName.length() == 0 && fullName != null && fullName.length() > 0) {
                displayName = fullName;
            }
            chatRoomLst.setMemberName(roomId, memberId, fullName);
            MessagingEngine.getInstance().log((new StringBuffer()).append("ChatEvent:MemberModifed room=").append(roomId).append(" member=").append(memberId).append(" fulname=").append(fullName).toString());
        }

    }

    /**
     * The loop has no exit condition: each pass sleeps for refreshInterval, an interrupt ending
     * the sleep early, then either handles a requested wake-up or refreshes.
     */
    public final void run() {
        do {
            autoRefreshAllowed = true;
            try {
                if(0L <= refreshInterval)
                    Thread.sleep(refreshInterval);
            }
            catch(InterruptedException e) {
            }
            // The interrupt alone does not say why the sleep ended, so the flag marks a wake-up
            // from scheduleRefresh; such a pass skips the refresh and the next sleep uses the
            // configured poll interval.
            if(wakeRequested) {
                wakeRequested = false;
                refreshInterval = resumeDelay;
                autoRefreshAllowed = false;
            }
            if(autoRefreshAllowed && MessagingEngine.getInstance().isLoggedIn()) {
                MessagingEngine.getInstance().log("AUTO REFRESH");
                // Each automatic refresh stretches the next sleep by 15%: 480000 ms becomes
                // 552000, then 634800, until scheduleRefresh resets it.
                refreshInterval = (long) (refreshInterval * 1.15F);
                MessagingEngine.getInstance().requestBuddyList(false, null, 0x1);
            }
        } while(true);
    }

    /**
     * A new id is added outright. An existing contact is rewritten only when its index, status or
     * name differs, with a new name of a single space never counting as a change, and is then
     * removed and added back. Only in these two cases is the status and name copied to every chat
     * room participant with the same id.
     */
    private static void updateContact(String index, String contactId, String displayName, int status, BuddyList collection)
    {
        if(!collection.contains(contactId))
        {
            Buddy added = new Buddy(contactId, displayName, index, status);
            collection.add(added);
            ChatRoomList chatroomlist = AppRegistry.getChatRooms();
            for(int i = 0; i < chatroomlist.getCount(); i++)
            {
                BuddyList contactList;
                if((contactList = chatroomlist.getRoom(i).getParticipants()).contains(contactId))
                {
                    Buddy participant;
                    (participant = contactList.find(contactId)).setStatus(status);
                    participant.setName(displayName);
                }
            }

            return;
        }
        Buddy contact = collection.find(contactId);
        if(StringUtils.compareNoCase(contact.getIndex(), index) != 0 || (StringUtils.compareNoCase(displayName, " ") != 0 && StringUtils.compareNoCase(contact.getName(), displayName) != 0) || contact.getStatus() != status)
        {
            contact.setIndex(index);
            contact.setStatus(status);
            contact.setName(displayName);
            collection.remove(contact.getId());
            collection.add(contact);
            ChatRoomList chatroomlist = AppRegistry.getChatRooms();
            for(int i = 0; i < chatroomlist.getCount(); i++)
            {
                BuddyList contactList;
                if((contactList = chatroomlist.getRoom(i).getParticipants()).contains(contactId))
                {
                    Buddy participant;
                    (participant = contactList.find(contactId)).setStatus(status);
                    participant.setName(displayName);
                }
            }

        }
    }

    // balance arrives in cents, formatted as "units.cc"
    private static String formatBalance(String value) {
        // A value that is not a number is logged and formatted as 0, giving "0.00".
        int cents = 0;

        try {
            cents = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            MessagingEngine.getInstance().log((new StringBuffer()).append("NumberFormatException for &pstnbalance=").append(value).toString());
        }

        // Units and cents come from absolute values with the sign prefixed separately, so -5 gives
        // "-0.05" instead of losing the sign in the zero units; cents under 10 get a leading zero,
        // so 1205 gives "12.05".
        Integer whole = new Integer(Math.abs(cents / 100));
        Integer rest;
        if((rest = new Integer(Math.abs(cents % 100))).intValue() < 10) {
            return (new StringBuffer(cents < 0 ? "-" : "")).append(whole.toString()).append(".0").append(rest.toString()).toString();
        }
        return (new StringBuffer(cents < 0 ? "-" : "")).append(whole.toString()).append(".").append(rest.toString()).toString();
    }
}
