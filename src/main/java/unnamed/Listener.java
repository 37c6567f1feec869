package unnamed;

/**
 * Marker callback interface.
 */
public interface Listener extends ResponseListener {
}
