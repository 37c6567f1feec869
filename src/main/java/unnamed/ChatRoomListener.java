package unnamed;

public interface ChatRoomListener extends Listener3 {
}
