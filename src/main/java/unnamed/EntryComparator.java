/*
 * Orders GeoInfo entries by continent, then country, then city, using String.compareTo at each
 * level; a null argument, or a null or empty gwid on either entry, makes the pair compare as equal
 * (0).
 */
package unnamed;

final class EntryComparator implements Comparer {
    public final int compare(Object obj1, Object obj2) {
        if (obj1 != null && obj2 != null) {
            if (((GeoInfo) obj1).getGwid() == null || ((GeoInfo) obj1).getGwid().length() == 0 || ((GeoInfo) obj2).getGwid() == null || ((GeoInfo) obj2).getGwid().length() == 0)
                return 0;
            
            String cont1 = ((GeoInfo) obj1).getContinent();
            String cont2 = ((GeoInfo) obj2).getContinent();
            String co1 = ((GeoInfo) obj1).getCountry();
            String co2 = ((GeoInfo) obj2).getCountry();
            String city1 = ((GeoInfo) obj1).getCity();
            String city2 = ((GeoInfo) obj2).getCity();

            // Each later field decides only when the earlier ones tie: two entries both in
            // continent "Europe" fall through to the country comparison.
            if (cont1.compareTo(cont2) != 0) return cont1.compareTo(cont2);
            if (co1.compareTo(co2) != 0) return co1.compareTo(co2);
            return city1.compareTo(city2);
        }
        return 0;
    }

    public final boolean equals(Object o) {
        return true;
    }
}
