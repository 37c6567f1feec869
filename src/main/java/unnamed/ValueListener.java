package unnamed;

/**
 * Receiver for integer values.
 */
public interface ValueListener {

    void onValue(int value);
}
