package unnamed;

/** An authorization request from another user: request id, requester's Skype name and request text. */
public final class PendingItem {
   private String id;
   private String name;
   private String code;
   boolean shown = false;

   PendingItem(String id, String name, String code) {
      this.id = id;
      this.name = name;
      this.code = code;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final String getCode() {
      return this.code;
   }
}
