/*
 * Declares a two-argument ordering contract, paired with an equals declaration.
 */
package unnamed;

interface Comparer {
   public boolean equals(Object object);

   public int compare(Object object1, Object object2);
}
