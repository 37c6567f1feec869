/*
 * Parses a response into GeoInfo entries by splitting on "&gateway=" and skipping empty pieces,
 * then sorts them with EntryComparator. getGateways hands out a fresh array.
 */
package unnamed;

import java.util.Vector;

final class GatewayList {
   private Vector gateways = new Vector();
   private EntryComparator comparator = new EntryComparator();

   public GatewayList() {
   }

   public GatewayList(String response) {
      Vector entries = null;
      if ((entries = StringUtils.splitParams(response, "&gateway=")) == null) {
         // When splitting yields null, the list stays empty.
         return;
      }

      for(int idx = 0; idx < entries.size(); ++idx) {
         String entry;
         if ((entry = (String)entries.elementAt(idx)) != null && entry.length() != 0) {
            this.gateways.addElement(new GeoInfo(entry));
         }
      }

      new InsertionSorter(this.comparator).sort(this.gateways, 1);
   }

   public final GeoInfo[] getGateways() {
      if (this.gateways == null) {
         return null;
      } else {
         // Each call builds a new array, so callers cannot reorder the stored list.
         GeoInfo[] result = new GeoInfo[this.gateways.size()];
         this.gateways.copyInto(result);
         return result;
      }
   }
}
