package unnamed;

import impl.LanguageManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Mutable in-memory model for one chat/group thread.
 *
 * Keeps the group identity data, a user-visible title and a transcript
 * capped at the most recent 200 messages.
 */
public final class Conversation {

	String id = "";
	String groupName = "";

	/**
	 * User-visible room label.
	 */
	String title = "";

	/**
	 * Identity of the local user in this conversation.
	 */
	private String ownerId = "";

	Vector members = new Vector();
	Vector messages = new Vector();

	/**
	 * Unread state.
	 */
	boolean hasUnread = false;
	boolean readFlag = false;
	boolean isNew = true;
	boolean muted = false;
	boolean blocked = false;
	boolean hidden = false;

	int totalBytes = 0;

	private int unreadCount = 0;

	/**
	 * Restores an existing conversation.
	 */
	Conversation(String id, String ownerId) {
		this.id = id;
		this.ownerId = ownerId;
		// Restored conversations are never flagged as new.
		isNew = false;
	}

	/**
	 * Starts a new conversation object.
	 */
	Conversation(String id, String groupName, String title, String unused, String ownerId) {
		this.id = id;
		this.groupName = groupName;
		this.title = title;
		this.ownerId = ownerId;
		isNew = true;
	}

	/**
	 * Sorts the members and returns them as a contact list.
	 */
	public final BuddyList getParticipants() {
		InsertionSorter sorter = new InsertionSorter(new BuddyComparator());
		BuddyList contacts = new BuddyList();
		// Sorts the shared members vector in place, so every reader of members sees the sorted
		// order afterwards.
		sorter.sort(members, 1);
		return contacts.setAll(members);
	}

	/**
	 * Copies the current transcript into an array snapshot.
	 */
	public final ScheduleEntry[] getMessages() {
		ScheduleEntry[] array;
		// Locks on messages, the same monitor addMessage uses, so the snapshot never sees a
		// half-applied trim and append.
		synchronized (messages) {
			array = new ScheduleEntry[messages.size()];
			messages.copyInto(array);
		}
		return array;
	}

	/**
	 * Returns the title, or else the comma-separated participant names.
	 */
	public final String getDisplayName() {
		if (title != null && title.length() > 0) {
			return title;
		}
		BuddyList participants = getParticipants();
		if (participants.size() == 0) {
			return LanguageManager.getText(6, 13);
		}
		String nameList = "";
		// The loop stops one short so the last name gets no trailing separator, e.g. Ann, Bob, Cy
		// gives "Ann, Bob, Cy".
		for (int i = 0; i < participants.size() - 1; i++) {
			nameList = new StringBuffer(String.valueOf(nameList)).append(participants.get(i).getName()).append(", ").toString();
		}
		return new StringBuffer(String.valueOf(nameList)).append(participants.get(participants.size() - 1).getName()).toString();
	}

	/**
	 * UI title shown in the conversation list/chat header.
	 */
	public final String getTitle() {
		if (isGroup()) {
			int count = getParticipants().size();
			if (title != null && title.length() > 0) {
				// Group titles carry the participant count, e.g. "Team" with 3 participants gives
				// "Team[3]". Without a title the result is "Group Chat[3]".
				return new StringBuffer(String.valueOf(title)).append("[").append(count).append("]").toString();
			}
			return new StringBuffer("Group Chat[").append(count).append("]").toString();
		}
		if (title != null && title.length() > 0) {
			return title;
		}
		BuddyList participants = getParticipants();
		if (participants.size() == 1) {
			return participants.get(0).getName();
		}
		String otherName;
		// The other side's name comes from groupName; the roster's display name is preferred when
		// the roster has that id.
		if ((otherName = getOtherName()) != null && otherName.length() > 0) {
			BuddyList roster = AppRegistry.getContactList();
			if (roster.contains(otherName)) {
				Buddy contact;
				if ((contact = roster.find(otherName)) != null) {
					return contact.getName();
				}
			}
		}
		// Can be "" when groupName yields nothing usable.
		return getOtherName();
	}

	/**
	 * Hides the thread from the chat list until the next payload.
	 */
	public final void hide() {
		this.hidden = true;
	}

	/**
	 * Clears the unread state.
	 */
	public final void markRead() {
		this.hasUnread = false;
		this.readFlag = true;
		this.unreadCount = 0;
	}

	/**
	 * Unread state used by list/navigation badges.
	 */
	public final boolean hasUnreadMessages() {
		return this.hasUnread;
	}

	/**
	 * Returns the raw title.
	 */
	public final String getTitleField() {
		return title;
	}

	/**
	 * Appends one message to the transcript while resolving sender display names.
	 *
	 * The transcript is capped to the most recent 200 entries and tracks a
	 * raw-byte total of the payloads.
	 */
	final void addMessage(byte type, String senderId, String payload, long timestamp) {
		String resolvedName = "";
		if (senderId != null && senderId.length() != 0) {
			BuddyList roster = AppRegistry.getContactList();
			resolvedName = senderId;
			if (roster.contains(senderId)) {
				Buddy contact;
				if ((contact = roster.find(senderId)) != null) {
					resolvedName = contact.getName();
				}
			}
		}
		// Reached when senderId is null or empty, or when the roster name is empty. Falls back to
		// the participant's name, else to the raw senderId.
		if (resolvedName == null || resolvedName.length() <= 0) {
			BuddyList participants = getParticipants();
			Buddy participant;
			resolvedName = (participant = participants.find(senderId)) != null ? participant.getName() : senderId;
		}
		synchronized (messages) {
			// The oldest entry is dropped before appending, so the transcript never exceeds 200;
			// the 201st message evicts the first.
			if (messages.size() >= 200) {
				messages.removeElementAt(0);
			}
			messages.addElement(new ScheduleEntry(type, senderId, resolvedName, payload, timestamp));
			// Counts payload bytes in the platform default encoding, including payloads later
			// evicted by the cap.
			totalBytes += payload.getBytes().length;
		}
		// Only type 4 messages from someone other than the owner (case-insensitive) raise the
		// unread state and count.
		if (type == 4 && !StringUtils.equalsNoCase(senderId, ownerId)) {
			this.hasUnread = true;
			this.readFlag = false;
			this.unreadCount++;
		}

		// Any incoming payload shows the thread again.
		this.hidden = false;
	}

	/**
	 * Adds one participant, or refreshes a matching existing participant
	 * from the roster.
	 */
	final synchronized void addMember(String username, String displayText) {
		if (username != null && username.length() != 0) {
			if (displayText == null) {
				displayText = username;
			}
			// The owner is never stored as a member, so members holds only the other participants.
			if (StringUtils.compareNoCase(username, ownerId) == 0) {
				return;
			}
			synchronized (members) {
				for (int index = 0; index < members.size(); index++) {
					Buddy contact;
					// An existing member (case-insensitive id match) is only refreshed from the
					// roster. No duplicate is added.
					if (StringUtils.compareNoCase((contact = (Buddy) members.elementAt(index)).getId(), username) == 0) {
						BuddyList registryContacts = AppRegistry.getContactList();
						if (registryContacts.contains(contact.getId())) {
							Buddy registryContact;
							if ((registryContact = registryContacts.find(contact.getId())) != null) {
								contact.setStatus(registryContact.getStatus());
								contact.setName(registryContact.getName());
							}
						}
						return;
					}
				}
			}
			BuddyList registryContacts = AppRegistry.getContactList();
			if (registryContacts.contains(username)) {
				Buddy registryContact;
				if ((registryContact = registryContacts.find(username)) != null) {
					members.addElement(registryContact);
				}
			} else {
				// Users not found in the roster get a new Buddy built from the username and
				// display text.
				members.addElement(new Buddy(username, displayText, "-1", 6));
			}
		}
	}

	/**
	 * Removes a participant from the local membership vector.
	 */
	final void removeMember(String username) {
		synchronized (members) {
			int foundIndex = -1;
			for (int index = 0; index < members.size(); index++) {
				Buddy contact;
				// The match is case-insensitive, and only the first matching member is removed.
				if (StringUtils.compareNoCase((contact = (Buddy) members.elementAt(index)).getId(), username) == 0) {
					foundIndex = index;
					break;
				}
			}
			if (foundIndex != -1) {
				members.removeElementAt(foundIndex);
			}
		}
	}

	/**
	 * Force-marks the conversation unread.
	 */
	final void markNew() {
		// Unlike addMessage, this leaves unreadCount unchanged.
		this.hasUnread = true;
		this.readFlag = false;
	}

	/**
	 * Derives the "other side" name from group metadata when available.
	 */
	private String getOtherName() {
		if (groupName != null && groupName.length() > 0) {
			// The text between "#" and "/$" is one user, and the text between "/$" and ";" is the
			// chat name.
			String currentUser = StringUtils.getValueBetween(groupName, "#", "/$");
			String chatName = StringUtils.getValueBetween(groupName, "/$", ";");
			if (currentUser == null) {
				if (chatName == null) {
					return "";
				}
				return chatName;
			}
			// The comparison is case-sensitive here, unlike the member checks that use
			// compareNoCase.
			if (!currentUser.equals(ownerId)) {
				return currentUser;
			}
			if (chatName == null) {
				return "";
			}
			return chatName;
		}
		return "";
	}

	/**
	 * Returns a short label for the latest conversation activity.
	 */
	public final String getTimeLabel() {
		Calendar now = Calendar.getInstance();
		Calendar lastMessage = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		// With no messages the current time is used, so the label takes the same-day form.
		lastMessage.setTime(new Date(messages != null && !messages.isEmpty() ? ((ScheduleEntry) messages.lastElement()).getTime() : System.currentTimeMillis()));
		String minutes;
		if (lastMessage.get(Calendar.MINUTE) < 10) {
			minutes = new StringBuffer("0").append(lastMessage.get(Calendar.MINUTE)).toString();
		} else {
			minutes = new StringBuffer().append(lastMessage.get(Calendar.MINUTE)).toString();
		}
		String hours;
		if (lastMessage.get(Calendar.HOUR_OF_DAY) < 10) {
			hours = new StringBuffer("0").append(lastMessage.get(Calendar.HOUR_OF_DAY)).toString();
		} else {
			hours = new StringBuffer().append(lastMessage.get(Calendar.HOUR_OF_DAY)).toString();
		}
		// The same calendar day as now gets text (6, 9) plus HH:MM; the previous day gets text (6,
		// 10).
		if (now.get(Calendar.DAY_OF_MONTH) == lastMessage.get(Calendar.DAY_OF_MONTH) && now.get(Calendar.MONTH) == lastMessage.get(Calendar.MONTH) && now.get(Calendar.YEAR) == lastMessage.get(Calendar.YEAR)) {
			return new StringBuffer(String.valueOf(LanguageManager.getText(6, 9))).append(" ").append(hours).append(":").append(minutes).toString();
		}
		// 86400000 ms is 24 hours, which moves "now" to the same clock time yesterday.
		now.setTime(new Date(System.currentTimeMillis() - 86400000L));
		if (now.get(Calendar.DAY_OF_MONTH) == lastMessage.get(Calendar.DAY_OF_MONTH) && now.get(Calendar.MONTH) == lastMessage.get(Calendar.MONTH) && now.get(Calendar.YEAR) == lastMessage.get(Calendar.YEAR)) {
			return new StringBuffer(String.valueOf(LanguageManager.getText(6, 10))).append(" ").append(hours).append(":").append(minutes).toString();
		}
		// Older messages show D/M/YYYY HH:MM with day and month unpadded. Calendar.MONTH counts
		// from 0, hence the +1.
		return new StringBuffer(String.valueOf(lastMessage.get(Calendar.DAY_OF_MONTH))).append("/").append(lastMessage.get(Calendar.MONTH) + 1).append("/").append(lastMessage.get(Calendar.YEAR)).append(" ").append(hours).append(":").append(minutes).toString();
	}

	/**
	 * Whether this conversation has more than one member.
	 */
	public final boolean isGroup() {
		// Since the owner is never a member, two other participants are needed to count as a
		// group.
		if (members.size() <= 1) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the mute flag.
	 */
	public final void mute() {
		this.muted = true;
	}

	/**
	 * Clears the mute flag.
	 */
	public final void unmute() {
		this.muted = false;
	}

	/**
	 * Current mute state.
	 */
	public final boolean isMuted() {
		return muted;
	}

	/**
	 * Clears the blocked flag.
	 */
	public final void unblock() {
		this.blocked = false;
	}

	/**
	 * Current blocked state.
	 */
	public final boolean isBlocked() {
		return blocked;
	}

}
