/*
 * Callback that receives the ItemHolder result once a chat is created.
 */
package unnamed;

public interface ChatRoomListener extends ResponseListener {
    void onChatCreated(ItemHolder result);
}
