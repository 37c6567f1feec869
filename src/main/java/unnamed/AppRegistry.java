package unnamed;

final class AppRegistry {
   private static BuddyList contacts = null;
   private static PendingQueue authRequests = null;
   private static ChatRoomList cache = null;
   private static String userName = null;
   private static AppRegistry instance = null;
   private String rate = "0.0";
   private String currencyCode = "EUR";

   public final void setRate(String rate) {
      this.rate = rate;
   }

   public static AppRegistry getInstance() {
      if (instance == null) {
         instance = new AppRegistry();
      }

      return instance;
   }

   private AppRegistry() {
   }

   static PendingItem getSettingsStore() {
      return authRequests.nextPending();
   }

   static boolean isReady() {
      return authRequests == null ? false : authRequests.hasPending();
   }

   static BuddyList getContacts() {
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

   static ChatRoomList findByServer() {
      return getCache().filterUnique(userName);
   }

   static ChatRoomList getCache() {
      if (cache == null) {
         cache = new ChatRoomList(userName);
      }

      return cache;
   }

   static void addLine(String chatUserName) {
      if (cache != null) {
         cache.setUserName(chatUserName);
      }

   }

   static PendingQueue getSettings() {
      if (authRequests == null) {
         authRequests = new PendingQueue();
      }

      return authRequests;
   }

   static void setServerUrl(String networkUserName) {
      userName = networkUserName;
   }

   static String getServerUrl() {
      return userName;
   }

   final void setCurrencyCode(String currencyCode) {
      this.currencyCode = currencyCode;
   }

   final void reset() {
      contacts = null;
      authRequests = null;
      cache = null;
      this.rate = "0.0";
      this.currencyCode = "EUR";
   }

   final String getRate() {
      return this.rate;
   }

   final String getCurrencyCode() {
      return this.currencyCode;
   }
}
