package unnamed;

import java.util.Vector;

final class GatewayList {
   private Vector gateways = new Vector();
   private EntryComparator comparator = new EntryComparator();

   public GatewayList() {
   }

   public GatewayList(String currencyCode) {
      Vector currencyCodeParts = null;
      if ((currencyCodeParts = StringUtils.splitParams(currencyCode, "&gateway=")) == null) {
         return;
      }

      for(int idx = 0; idx < currencyCodeParts.size(); ++idx) {
         String currencyCodePart;
         if ((currencyCodePart = (String)currencyCodeParts.elementAt(idx)) != null && currencyCodePart.length() != 0) {
            this.gateways.addElement(new GeoInfo(currencyCodePart));
         }
      }

      InsertionSorter sorter;
      (sorter = new InsertionSorter(this.comparator)).sort(this.gateways, 1);
   }

   public final GeoInfo[] getGateways() {
      if (this.gateways == null) {
         return null;
      } else {
         GeoInfo[] currencyCodes = new GeoInfo[this.gateways.size()];
         this.gateways.copyInto(currencyCodes);
         return currencyCodes;
      }
   }
}
