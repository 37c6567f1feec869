/*
 * Declares a single activation operation whose boolean result reports back to the caller.
 */
package unnamed;

public interface Activatable {

    public boolean activate();

}
