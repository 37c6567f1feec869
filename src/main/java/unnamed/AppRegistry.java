package unnamed;

final class AppRegistry {
   private static ContactList2 contacts = null;
   private static PendingQueue settings = null;
   private static ChatRoomList cache = null;
   private static String serverUrl = null;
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
      return settings.nextPending();
   }

   static boolean isReady() {
      return settings == null ? false : settings.hasPending();
   }

   static ContactList2 getContacts() {
      return getContactList().copy();
   }

   static ContactList2 getContactList() {
      if (contacts == null) {
         contacts = new ContactList2();
      }

      return contacts;
   }

   static void setContactList(ContactList2 networkContactList) {
      contacts = networkContactList;
   }

   static ChatRoomList findByServer() {
      return getCache().filterUnique(serverUrl);
   }

   static ChatRoomList getCache() {
      if (cache == null) {
         cache = new ChatRoomList(serverUrl);
      }

      return cache;
   }

   static void addLine(String currencySymbol) {
      if (cache != null) {
         cache.setUserName(currencySymbol);
      }

   }

   static PendingQueue getSettings() {
      if (settings == null) {
         settings = new PendingQueue();
      }

      return settings;
   }

   static void setServerUrl(String networkServerUrl) {
      serverUrl = networkServerUrl;
   }

   static String getServerUrl() {
      return serverUrl;
   }

   final void setCurrencyCode(String currencyCode) {
      this.currencyCode = currencyCode;
   }

   final void reset() {
      contacts = null;
      settings = null;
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
