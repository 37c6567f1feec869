package unnamed;

/** A buddy-list entry: Skype id (a phone number for SkypeOut), name, server buddy index and status 0..8. */
public final class Buddy {
   private String id;
   private String name;
   private String index;
   private int status;

   public Buddy(String id, String name, String index, int status) {
      this.id = id;
      this.name = name;
      this.index = index;
      this.status = status;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getIndex() {
      return this.index;
   }

   public final void setIndex(String index) {
      this.index = index;
   }

   public final int getStatus() {
      return this.status;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final boolean isSkypeOut() {
      return this.status == 8;
   }

   public final void refresh() {
   }
}
