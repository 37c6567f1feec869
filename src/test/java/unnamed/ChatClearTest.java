package unnamed;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static unnamed.AppDriver.*;

/** J21, J22, J23 rules: unread chats ask once more before clearing, a cleared chat comes back with the next message, leaving a two-person chat only clears it. */
public class ChatClearTest {

    static void waitForChats(final int n) throws Exception {
        waitUntil(n + " chats in the list", new Callable() {
            public Object call() {
                return Boolean.valueOf(ChatListScreen.getInstance().getItemCount() == n && screen() instanceof ChatListScreen);
            }
        });
    }

    @Test
    public void unreadChatsAskFirstAndComeBack() throws Exception {
        String[] keys = aliceWithBobAndCarol();
        String bob = keys[0], carol = keys[1];
        String room = createChat(bob, "alice123");
        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=one");
        gatewayEvents(bob);
        key(RIGHT);                               // the Chats tab while the message is unread
        waitForChats(1);
        key(CLEAR);
        assertEquals("You have unread chats. Continue?", popupText());
        key(RIGHT_SOFT);                          // "No": nothing is cleared
        waitForChats(1);
        key(CLEAR);
        assertEquals("You have unread chats. Continue?", popupText());
        key(LEFT_SOFT);
        assertEquals("Clear this chat from list?", popupText());
        key(LEFT_SOFT);
        waitFor(AboutScreen.class);

        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=two");   // the next message brings it back
        waitForChats(1);
        key(FIRE);                                // "Open"
        waitFor(ChatScreen.class);
        assertEquals("|one\n|two\n", transcript().replaceAll("[0-9:]+\\|", "|"));   // Conversation keeps its lines
        key(-11);
        waitForChats(1);

        menu("Leave chat");                       // on a two-person chat: cleared here, not left
        assertEquals("Are you sure you want to leave this chat?", popupText());
        key(LEFT_SOFT);
        waitFor(AboutScreen.class);
        assertEquals("status=ok", gatewayEvents(bob));

        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=three");
        String room2 = createChat(carol, "alice123");
        get("chat_send.pl?key=" + carol + "&iskootId=" + room2 + "&msg=four");
        waitForChats(2);
        menu("Clear all chats");
        assertEquals("You have unread chats. Continue?", popupText());
        key(LEFT_SOFT);
        assertEquals("Clear all chats from list?", popupText());
        key(LEFT_SOFT);
        waitFor(AboutScreen.class);
    }
}
