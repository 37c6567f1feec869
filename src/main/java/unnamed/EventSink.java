package unnamed;

public interface EventSink extends Listener3 {
}
