package unnamed;

import impl.MainMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * Keeps the conversations in insertion order. Ids are matched case-insensitively, and every lookup
 * returns the first match.
 */
public final class ChatRoomList {
  private Vector rooms = new Vector();
  private String userName = ""; // name of local user, excluded from member lists

  public final int getCount() {
    return rooms.size();
  }

  public final Conversation getRoom(int i) {
    return (Conversation)rooms.elementAt(i);
  }

  ChatRoomList(String name) {
    userName = name;
  }

  /**
   * Returns a new list of the non-hidden rooms in priority order, keeping one room per id. The new
   * list shares the same Conversation objects, and this list's own vector is reordered as a side
   * effect.
   */
  final ChatRoomList filterUnique(String userName) {
    ChatRoomList list = new ChatRoomList(userName);
    InsertionSorter sorter = new InsertionSorter(new PriorityComparator());

    // exclude hidden rooms
    synchronized(rooms) {
      // Sorts in place. Starting at 1 still sorts the whole vector, because element 0 on its own
      // is already an ordered prefix.
      sorter.sort(rooms, 1);
      for(int i = 0; i < rooms.size(); i++) {
        Conversation conv = (Conversation) rooms.elementAt(i);
        if(!conv.hidden) {
          // A later room whose id is already listed (ignoring case) is not added again.
          Conversation listed = list.find(conv.id);
          if(listed == null)
            list.rooms.addElement(conv);
          else
          {
            listed.hidden = false;
          }
        }
      }
      return list;
    }
  }

  // re-set the local user name
  final void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * @description  notify the view about a new message
   * @param  incoming  true if this is an incoming message
   * @param  roomId  the recipient room
   * @param  senderId  the sender of the message
   * @param  messageText  the message
   * @param  time  the time of the message
   */
  final Conversation receiveMessage(boolean incoming, String roomId, String senderId, String messageText, long time) {
    // Built only for the log line below.
    String event = "NewMessageEvent(" + incoming + ", " + roomId + ", " + senderId + ", " + messageText + ", " + time + ")";
    MessagingEngine.getInstance().log("ChatRoomList: " + event);

    if(incoming) {
      boolean notCurrent = true; // play the sound only if we are not already currently viewing this room

      Scene screen = MainCanvas.getInstance().getCurrentScreen();
      Conversation conv = null;
      if(screen instanceof ChatScreen)
        conv = ((ChatScreen)screen).getContact();
      // Compared ignoring case, the same way rooms are looked up.
      if (conv != null && StringUtils.equalsNoCase(conv.id, roomId))
        notCurrent = false;

      if (notCurrent)
      {
        // Vibration is only the fallback when the alarm sound reports it could not play.
        // notifyDevice runs in both cases.
        if (!MainMIDlet.instance.playAlertSound(AlertType.ALARM))
          MainMIDlet.instance.vibrate();
        MainMIDlet.instance.notifyDevice();
      }
    }

    // Type 4 stores an incoming message and type 5 an outgoing one. removeFromRoom adjusts
    // totalBytes only for these two types.
    for(int i = 0; i < rooms.size(); i++) {
      Conversation room = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(room.id, roomId) == 0) {
        if(incoming)
          room.addMessage((byte) 4, senderId, messageText, time);
        else
          room.addMessage((byte) 5, senderId, messageText, time);
        return room;
      }
    }

    // An unknown room is created only for an incoming message with a non-empty room id and sender
    // id. Anything else for an unknown room is dropped and returns null.
    if(incoming && roomId != null && roomId.length() > 0 && senderId != null && senderId.length() > 0) {
      getOrCreateRoom(roomId);
      Conversation room = find(roomId);
      room.addMessage((byte) 4, senderId, messageText, time);
      String name = MessagingEngine.getDisplayName(senderId);
      room.addMember(senderId, name);
      // A room that is first seen through a message also triggers a message request from the
      // engine.
      MessagingEngine.getInstance().requestMessages(true);
      return room;
    }

    return null;
  }

  /** 
   * @description: Store a single message in the schedule given the specified conversation id
   * @param isIncoming true if this is an incoming message
   * @param conversationId the id of the conversation to store this message in
   * @param adderId the id stored with the message
   * @param newMemberId the id of the added member
   * @param newMemberName the display name of the added member
   * @param timestamp the date and time of this message
   * @param message the message body
   */
  final Conversation storeMemberAdded(boolean isIncoming, String conversationId, String adderId, String newMemberId, String newMemberName, long timestamp, String message) {
    // ignore the local user being added
    if(StringUtils.compareNoCase(newMemberId, userName) == 0) return null;

    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, conversationId) == 0) {
        String name = newMemberName;
        BuddyList contacts;
        Buddy contact;
        // The contact list supplies the name only when none is given and the member is a known
        // contact. Otherwise the name stays null or empty.
        if((name == null || name.length() == 0) && (contacts = AppRegistry.getContactList()).contains(newMemberId) && (contact = contacts.find(newMemberId)) != null)
          name = contact.getName();
        synchronized(conv.messages) {
          // remove old messages from the top if the schedule is too big
          if(conv.messages.size() >= 200) conv.messages.removeElementAt(0);
          // Type 1 marks a member-added entry.
          conv.messages.addElement(new ScheduleEntry((byte) 1, adderId, message, timestamp));
        }
        conv.addMember(newMemberId, name);
        // Only incoming events from someone other than the local user mark the room as new.
        if(isIncoming) {
          if(!StringUtils.equalsNoCase(adderId, userName))
            conv.markNew();
        }
        return conv;
      } // we found the correct roster item
    }
    return null;
  }

  /** 
   * @description: Store a action in the schedule given the specified conversation id
   * @param isIncoming true if this is an incoming action
   * @param chatId the id of the conversation to store this action in
   * @param from the id of the action's sender
   * @param target the target of this action
   * @param timestamp the date and time of this action
   * @param action the action text
   */
  final Conversation storeMemberLeft(boolean isIncoming, String chatId, String from, String target, long timestamp, String action) {
    // Unlike the other store methods, this marks the room new whenever the sender is not the local
    // user, whatever isIncoming is.
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, chatId) == 0) {
        synchronized(conv.messages) {
          // remove old messages from the top if the schedule is too big
          if(conv.messages.size() >= 200) conv.messages.removeElementAt(0);
          // Type 2 marks a member-left entry. The entry is recorded before the target is removed
          // from the members.
          conv.messages.addElement(new ScheduleEntry((byte) 2, from, action, timestamp));
        }
        conv.removeMember(target);
        if(!StringUtils.equalsNoCase(from, userName))
          conv.markNew();
        return conv;
      } // we found the correct roster item
    }
    return null;
  }

  /** 
   * @description: Store a notice in the schedule given the specified conversation id
   * @param isIncoming true if this is an incoming notice
   * @param chatId the id of the conversation to store this notice in
   * @param from the id of the notice's sender
   * @param roomName the new room name
   * @param timestamp the date and time of this notice
   * @param message the message body
   */
  final Conversation storeTopicChange(boolean isIncoming, String chatId, String from, String roomName, long timestamp, String message) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, chatId) == 0) {
        synchronized(conv.messages) {
          // remove old messages from the top if the schedule is too big
          if(conv.messages.size() >= 200) conv.messages.removeElementAt(0);
          // Type 3 marks a topic change. The given room name replaces the title as passed.
          conv.messages.addElement(new ScheduleEntry((byte) 3, from, message, timestamp));
        }
        conv.title = roomName;
        if(isIncoming) {
          if(!StringUtils.equalsNoCase(from, userName))
            conv.markNew();
        }
        return conv;
      } // we found the correct roster item
    }
    return null;
  }

  /**
   * Store a system message within the schedule given the specified conversation id
   * @param conversationId the id of the conversation to store this message in
   * @param from the id of the system
   * @param timestamp the date and time of this message
   * @param message the message body
   */
  final Conversation storeSystemMessage(String conversationId, String from, long timestamp, String message) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, conversationId) == 0) {
        synchronized(conv.messages) {
          // remove old messages from the top if the schedule is too big
          if(conv.messages.size() >= 200) conv.messages.removeElementAt(0);
          // Type 6 marks a system entry. System entries always mark the room new, without checking
          // the sender.
          conv.messages.addElement(new ScheduleEntry((byte) 6, from, message, timestamp));
        }
        conv.markNew();
        return conv;
      } // we found the correct roster item
    }
    return null;
  }

  /** 
   * @description: Sets a value on a member of a conversation.
   * @param chatRoomId the id of the conversation
   * @param memberId the id of the member
   * @param fullName the value to set
   */
  final Conversation setMemberName(String chatRoomId, String memberId, String fullName) {
    // Returns the room even when no member matches. Returns null only for an unknown room.
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, chatRoomId) == 0) {
        // Holds the member vector's lock while scanning, so the search and the rename happen
        // together.
        synchronized(conv.members) {
          for(int j = 0; j < conv.members.size(); j++) {
            Buddy memberContact = (Buddy) conv.members.elementAt(j);
            if(StringUtils.compareNoCase(memberContact.getId(), memberId) == 0) {
              if(memberContact != null) memberContact.setName(fullName);
              break;
            }
          }
        } // end of member name check
        return conv;
      } // we found the correct roster item
    }
    return null;
  }

  /** 
   * Update information for the chatroom to be displayed in the conversation list
   * @param id the conversation id
   * @param name the name for this conversation
   * @param topic the title of this conversation
   * @param owner the owner of this conversation
   * @return the newly created conversation, or null if an existing one was updated
   */
  final Conversation updateRoom(String id, String name, String topic, String owner) {
    // For an existing room, values of length 0 or 1 leave the field unchanged, and longer values
    // are URL-decoded first. For example, a topic "x" is ignored. A new room receives the raw
    // values.
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conversation = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conversation.id, id) == 0) {
        if(topic != null && topic.length() > 1) {
          conversation.title = UrlCodec.decode(topic);
        }
        if(owner != null && owner.length() > 1)
          owner = UrlCodec.decode(owner);
        if(name != null && name.length() > 1) {
          conversation.groupName = UrlCodec.decode(name);
        }
        // Any update of an existing room makes it visible again.
        conversation.hidden = false;
        return null;
      }
    }
    Conversation conversation = new Conversation(id, name, topic, owner, userName);
    rooms.addElement(conversation);
    return conversation;
  }

  /** 
   * @description: Changes the id of a conversation
   * @param oldId the current conversation id
   * @param newId the new conversation id
   */
  final void setRoomId(String oldId, String newId) {
    // A null or empty new id is ignored. Only the first matching room is renamed.
    if(newId == null || newId.length() == 0) return;
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, oldId) == 0) {
        conv.id = newId;
        break;
      }
    }
  }

  /** 
   * @description: Adds a member to a conversation. 
   * @param room the id of the conversation
   * @param name the id of the member
   * @param nick the nickname of the member
   */
  final void addRoomMember(String room, String name, String nick) {
    // ignore the local user
    if(StringUtils.compareNoCase(name, userName) == 0) return;

    // Does nothing when the room is unknown.
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, room) == 0) {
        conv.addMember(name, nick);
        break;
      }
    }
  }

  /**
   * Removes the message with the given timestamp from a conversation
   * @param conversationId the id of the conversation to remove the message from
   * @param timestamp the date and time of the message
   * @return true if the conversation exists
   */
  final boolean removeFromRoom(String conversationId, long timestamp) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, conversationId) == 0) {
        synchronized(conv.messages) {
          for(int j = 0; j < conv.messages.size(); j++) {
            ScheduleEntry entry = (ScheduleEntry)conv.messages.elementAt(j);
            // Removes only the first entry with exactly this timestamp.
            if(entry.getTime() == timestamp) {
              // depending on the length of the schedule string, we have to adjust it
              if(entry.getType() == 4 || entry.getType() == 5) {
                String msg = entry.getText();
                // Uses the same measure as the counter: the text length in bytes in the platform
                // default encoding, not in characters.
                conv.totalBytes -= msg.getBytes().length;
              }
              // remove this message from the schedule
              conv.messages.removeElementAt(j);
              return true;
            }
          }
        }
        // Returns true for an existing room even when no entry matched.
        return true;
      } // we found the correct roster item
    }
    return false;
  }

  /**
   * Create a new conversation for the given id if it does not already exist.
   * @param id the id of the conversation to create
   * @return the conversation with the same id as parameter id. This conversation will
   *         be added if it did not exist before.
   */
  final Conversation getOrCreateRoom(String id) {
    // see if we already have this contact
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, id) == 0) {
        // Getting an existing room makes it visible again.
        conv.hidden = false;
        return conv;
      }
    }
    // we dont have this chat room in our conversation list, create it and add it
    Conversation newConv = new Conversation(id, userName);
    rooms.addElement(newConv);
    return newConv;
  }

  // return first found contact or null
  final Conversation find(String name) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(conv.id, name) == 0)
        return conv;
    }
    return null;
  }

  // return first found contact or null
  final Conversation findByChatName(String roomId) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation conv = (Conversation)rooms.elementAt(i);
      // Matches on groupName, not on the id.
      if(StringUtils.compareNoCase(conv.groupName, roomId) == 0)
        return conv;
    }
    return null;
  }

  // return the title of the first found room or an empty string
  final String getRoomTopic(String id) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation chr = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(chr.id, id) == 0)
        return chr.title;
    }
    // Returns an empty string, not null, when the room is unknown.
    return "";
  }

  // hide a chat room
  final void hideRoom(String id) {
    for(int i = 0; i < rooms.size(); i++) {
      Conversation chr = (Conversation)rooms.elementAt(i);
      if(StringUtils.compareNoCase(chr.id, id) == 0) {
        // The room stays in the list. filterUnique leaves it out, and updateRoom or
        // getOrCreateRoom make it visible again.
        chr.hidden = true;
        break;
      }
    }
  }
}
