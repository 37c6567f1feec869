/*
 * Holds session-wide data in static fields: the contact list, the pending authorisation queue, the
 * chat room list and the own user name, with each collection created lazily on its first get. The
 * singleton instance holds the account balance and currency code as strings. Readers get either
 * the shared object or a derived one, a copy of the contacts or a filtered room list. reset drops
 * the three collections, so the next get builds fresh empty ones.
 */
package unnamed;

final class AppRegistry {
   private static BuddyList contacts = null;
   private static PendingQueue authRequests = null;
   private static ChatRoomList chatRooms = null;
   private static String userName = null;
   private static AppRegistry instance = null;
   private String balance = "0.0";
   private String currencyCode = "EUR";

   public final void setBalance(String rate) {
      this.balance = rate;
   }

   public static AppRegistry getInstance() {
      if (instance == null) {
         instance = new AppRegistry();
      }

      return instance;
   }

   private AppRegistry() {
   }

   static PendingItem nextAuthRequest() {
      return authRequests.nextPending();
   }

   static boolean hasAuthRequests() {
      return authRequests == null ? false : authRequests.hasPending();
   }

   static BuddyList getContacts() {
      // Returns a copy, so callers can iterate while the shared list changes; the copy is rebuilt
      // through add and so is re-sorted.
      return getContactList().copy();
   }

   static BuddyList getContactList() {
      if (contacts == null) {
         contacts = new BuddyList();
      }

      return contacts;
   }

   static void setContactList(BuddyList networkContactList) {
      contacts = networkContactList;
   }

   static ChatRoomList getVisibleRooms() {
      return getChatRooms().filterUnique(userName);
   }

   static ChatRoomList getChatRooms() {
      if (chatRooms == null) {
         // The room list takes the own name as it is at creation; a name set later reaches it only
         // through setChatUserName.
         chatRooms = new ChatRoomList(userName);
      }

      return chatRooms;
   }

   static void setChatUserName(String chatUserName) {
      // Only forwards the name to an existing room list; it creates no list and leaves the stored
      // own name unchanged.
      if (chatRooms != null) {
         chatRooms.setUserName(chatUserName);
      }

   }

   static PendingQueue getAuthRequests() {
      if (authRequests == null) {
         authRequests = new PendingQueue();
      }

      return authRequests;
   }

   static void setOwnSkypeName(String networkUserName) {
      userName = networkUserName;
   }

   static String getOwnSkypeName() {
      return userName;
   }

   final void setCurrencyCode(String currencyCode) {
      this.currencyCode = currencyCode;
   }

   final void reset() {
      // The static own user name is not cleared here, so it survives a reset.
      contacts = null;
      authRequests = null;
      chatRooms = null;
      this.balance = "0.0";
      this.currencyCode = "EUR";
   }

   final String getBalance() {
      return this.balance;
   }

   final String getCurrencyCode() {
      return this.currencyCode;
   }
}
