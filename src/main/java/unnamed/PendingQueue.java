package unnamed;

import java.util.Vector;

/** The queue of authorization requests received from the server. */
public final class PendingQueue {
   private Vector items = new Vector();

   public final synchronized void add(String id, String name, String alias, String text) {
      for (int i = 0; i < this.items.size(); ++i) {
         if (((PendingItem)this.items.elementAt(i)).getId().equals(id)) {
            return;
         }
      }

      this.items.addElement(new PendingItem(id, name, text));
   }

   public final synchronized void remove(PendingItem item) {
      this.items.removeElement(item);
   }

   public final synchronized PendingItem nextPending() {
      for (int i = 0; i < this.items.size(); ++i) {
         PendingItem item = (PendingItem)this.items.elementAt(i);
         if (!item.shown) {
            item.shown = true;
            return item;
         }
      }

      return null;
   }

   public final synchronized boolean hasPending() {
      for (int i = 0; i < this.items.size(); ++i) {
         if (!((PendingItem)this.items.elementAt(i)).shown) {
            return true;
         }
      }

      return false;
   }
}
