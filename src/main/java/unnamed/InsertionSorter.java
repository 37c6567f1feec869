/*
 * Sorts a Vector in place by insertion, ordering elements with the supplied Comparer.
 */
package unnamed;

import java.util.Vector;

final class InsertionSorter {

  public InsertionSorter(Comparer comparer) {
    this.comparator = comparer;
  }

  public final void sort(Vector vector, int start) {
    int size = vector.size();
    // Each element from start onward moves left past every greater predecessor, e.g. [3,1] from 1
    // becomes [1,3].
    for(int j = start; j < size; j++) {
      if(vector.elementAt(j) != null) {
        Object obj = vector.elementAt(j);
        int k = j - 1;
        // Strict > keeps equal elements in original order.
        while(k >= 0 && comparator.compare(vector.elementAt(k), obj) > 0) {
          vector.setElementAt(vector.elementAt(k), k + 1);
          k--;
        }

        vector.setElementAt(obj, k + 1);
      }
    }

  }

  private Comparer comparator;
}
