package unnamed;

public interface ChatRoomListener extends ResponseListener {
    void onLoginResult(ItemHolder result);
}
