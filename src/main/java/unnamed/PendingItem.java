package unnamed;

/** An authorization request from another user: request id, requester's Skype name and request text. */
public final class PendingItem {
   private String id;
   private String name;
   private String text;
   boolean shown = false;

   PendingItem(String id, String name, String text) {
      this.id = id;
      this.name = name;
      this.text = text;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final String getText() {
      return this.text;
   }
}
