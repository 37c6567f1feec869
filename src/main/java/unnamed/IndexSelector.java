/*
 * Adds activating the current item to index key handling.
 */
package unnamed;

public interface IndexSelector extends IndexHandler {
    boolean activateCurrent();
}
