package impl;

public interface Refreshable {
    /**
     * Takes no arguments and returns nothing, so implementations act through side effects.
     */
    void refresh();
}
