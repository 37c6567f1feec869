package unnamed;

public interface EventSink extends ResponseListener {
    void onResult(TextPacket result);
}
