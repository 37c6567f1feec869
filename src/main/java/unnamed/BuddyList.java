/*
 * Holds Buddy entries in a Vector and sorts it with BuddyComparator after every add. Lookups and
 * removal match ids without regard to case. copy and filter build new lists through add, while
 * setAll replaces the contents in the given order without sorting.
 */
package unnamed;

import java.util.Vector;

public final class BuddyList {
   private Vector items = new Vector();

   public final int size() {
      return this.items.size();
   }

   public final Buddy get(int index) {
      return (Buddy)this.items.elementAt(index);
   }

   public final void add(Buddy contact) {
      // The sorter is given the index of the entry just appended.
      this.items.addElement(contact);
      (new InsertionSorter(new BuddyComparator())).sort(this.items, this.items.size() - 1);
   }

   public final synchronized boolean remove(String id) {
      // A null or empty id never matches, and only the first entry with a matching id is removed.
      if (id != null && id.length() != 0) {
         for(int i = 0; i < this.items.size(); ++i) {
            if (StringUtils.compareNoCase(((Buddy)this.items.elementAt(i)).getId(), id) == 0) {
               this.items.removeElementAt(i);
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   final BuddyList copy() {
      // The new list is filled through add, so its order comes from the comparator and not from
      // this list's order.
      BuddyList result = new BuddyList();
      synchronized(this.items) {
         for(int i = 0; i < this.items.size(); ++i) {
            result.add((Buddy)this.items.elementAt(i));
         }

         return result;
      }
   }

   // Collects the entries that match the mode and, if given, start with the search text.
   final BuddyList filter(Mode mode, String prefix) {
      BuddyList filtered = new BuddyList();

      for(int idx = 0; idx < this.items.size(); ++idx) {
         Buddy item = this.get(idx);
         boolean include = false;
         if (mode == Mode.ALL) {
            include = true;
         } else if (mode == Mode.TYPES_0_TO_4) {
            // Status values 0 through 4 pass; any other status, 8 included, is dropped.
            include = 0 == item.getStatus() || 2 == item.getStatus() || 1 == item.getStatus()
                  || 4 == item.getStatus() || 3 == item.getStatus();
         } else if (mode == Mode.TYPE_8) {
            if (8 == item.getStatus()) {
               include = true;
            }
         } else if (mode == Mode.NOT_TYPE_8) {
            if (8 != item.getStatus()) {
               include = true;
            }
         } else if (mode == Mode.NUMBER_WITHOUT_PREFIX) {
            // With no country code configured every entry passes; otherwise entries whose id
            // starts with that code are dropped.
            String countryCode = ClientConfig.getInstance().getCountryCode();
            if (countryCode != null && countryCode.length() != 0) {
               if (!item.getId().startsWith(countryCode)) {
                  include = true;
               }
            } else {
               include = true;
            }
         } else if (mode == Mode.TYPE_8_NAME_WITHOUT_PREFIX) {
            // Only status 8 entries are considered. Those whose name starts with the session token
            // are dropped, and all of them pass when no token is set.
            String sessionToken = ClientConfig.getInstance().getSessionToken();
            if (8 == item.getStatus()) {
               if (sessionToken != null && sessionToken.length() != 0) {
                  if (!item.getName().startsWith(sessionToken)) {
                     include = true;
                  }
               } else {
                  include = true;
               }
            }
         }

         if (include) {
            if (prefix != null && prefix.length() != 0) {
               prefix = prefix.toLowerCase();
               String number = item.getId().toLowerCase();
               String name = item.getName().toLowerCase();
               // Matches when the id or the name starts with the prefix, or when a later word of
               // the name does. For name "anna smith" and prefix "sm", " sm" is found at index 4,
               // which is above 0, so the entry is kept.
               if (number.startsWith(prefix) || name.startsWith(prefix) || StringUtils.indexOfNoCase(name, new StringBuffer(" ").append(prefix).toString()) > 0) {
                  filtered.add(item);
               }
            } else {
               filtered.add(item);
            }
         }
      }

      return filtered;
   }

   final BuddyList setAll(Vector others) {
      // Entries are copied as given, without sorting, and the list is returned for chaining.
      this.items.removeAllElements();

      for(int index = 0; index < others.size(); ++index) {
         this.items.addElement((Buddy)others.elementAt(index));
      }

      return this;
   }

   final void clear() {
      this.items.removeAllElements();
   }

   final void refreshAll() {
      for(int i = 0; i < this.items.size(); ++i) {
         ((Buddy)this.items.elementAt(i)).refresh();
      }

   }

   final boolean contains(String id) {
      if (id == null) {
         return false;
      } else {
         for(int i = 0; i < this.items.size(); ++i) {
            Buddy entry;
            if ((entry = (Buddy)this.items.elementAt(i)) == null) {
               // The scan stops at the first null entry and reports false, even if a later entry
               // would match.
               return false;
            }

            if (StringUtils.compareNoCase(entry.getId().toLowerCase(), id) == 0) {
               return true;
            }
         }

         return false;
      }
   }

   final Buddy find(String id) {
      // Returns null when no id matches.
      Buddy foundContact = null;

      for(int i = 0; i < this.items.size(); ++i) {
         Buddy entry;
         if (StringUtils.compareNoCase((entry = (Buddy)this.items.elementAt(i)).getId(), id) == 0) {
            foundContact = entry;
            break;
         }
      }

      return foundContact;
   }
}
