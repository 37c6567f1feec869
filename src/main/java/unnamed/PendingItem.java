package unnamed;

/** An authorization request from another user: request id, requester's Skype name, alias and request text. */
public final class PendingItem {
   private String id;
   private String name;
   private String alias;
   private String code;
   boolean shown = false;

   PendingItem(String id, String name, String alias, String code) {
      this.id = id;
      this.name = name;
      this.alias = alias;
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
