package unnamed;

/**
 * Marker interface for every callback a queued request reports its result to.
 */
public interface ResponseListener {
}
