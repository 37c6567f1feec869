package unnamed;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J15-J23, J31: two users chat through the gateway stand-in (alice in the app, bob and carol straight on the gateway). */
public class ChatTest {

    @Test
    public void twoUsersChatInAGroup() throws Exception {
        String[] keys = aliceWithBobAndCarol();
        final String bob = keys[0], carol = keys[1];
        get("set_status.pl?key=" + bob + "&status=AWAY");   // J23: presence arrives by the timer
        waitForContactRow("Bob", 3);              // Bob shown away

        startChatWithFirstContact();              // J15 the empty Chats tab, J17 "New" with Bob
        String got = gatewayEvents(bob);
        assertTrue(got, got.indexOf("members:alice123+Alice|bob12345+Bob;") >= 0);
        String room = roomOfNewChat(got);

        writeChatMessage("hello bob");            // J16
        got = gatewayEvents(bob);
        assertTrue(got, got.indexOf("from:alice123;body:hello%20bob") >= 0);
        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=hi%20alice");
        waitForChatText("|hi alice");             // J23: Bob's reply arrives by the timer
        assertTrue(transcript().indexOf("|hello bob\n") < transcript().indexOf("|hi alice"));

        menu("Set topic");                        // J31 chat menu, J19
        waitFor(SaveForm.class);
        type("Weekend plans");
        key(LEFT_SOFT);                           // "Save"
        waitFor(PopupScreen.class);               // "Done!"
        key(LEFT_SOFT);
        waitFor(ChatScreen.class);
        assertTrue(gatewayEvents(bob).indexOf("topic=roomid:" + room + ";name:Weekend%20plans;changer:alice123;") >= 0);
        assertEquals("Weekend plans", ChatScreen.getInstance().getContact().getDisplayName());

        menu("Add people");                       // J18: only Carol is offered
        MemberSelectScreen add = (MemberSelectScreen) waitFor(MemberSelectScreen.class);
        assertEquals(1, add.getItemCount());
        assertEquals("carol123", add.getTitle(0));
        key(FIRE);
        key(RIGHT_SOFT);                          // "Done"
        waitFor(ChatScreen.class);
        waitForChatText("added Carol");
        assertTrue(gatewayEvents(bob).indexOf("newmember=roomid:" + room + ";member:carol123+Carol;adder:alice123;") >= 0);
        assertTrue(gatewayEvents(carol).indexOf("members:alice123+Alice|bob12345+Bob|carol123+Carol;") >= 0);

        menu("View participants");                // J20
        IconListScreen people = (IconListScreen) waitFor(IconListScreen.class);
        assertEquals(2, people.getItemCount());
        assertEquals("Bob Carol", people.getTitle(0) + " " + people.getTitle(1));
        key(LEFT_SOFT);                           // "Back"
        waitFor(ChatScreen.class);

        get("chat_send.pl?key=" + carol + "&iskootId=" + room + "&msg=hey%20all");
        waitForChatText("|hey all");              // a group line carries its sender
        assertTrue(transcript(), transcript().matches("(?s).*\nCarol [0-9:]+\\|hey all\n.*"));
        get("chat_leave.pl?key=" + bob + "&iskootId=" + room);
        waitForChatText("Bob has left this chat");
        waitUntil("Bob out of the participants", new Callable() {
            public Object call() {
                return Boolean.valueOf(ChatScreen.getInstance().getContact().getParticipants().size() == 1);
            }
        });

        key(-11);                                 // BACK -> the chat list (J15)
        final ChatListScreen list = (ChatListScreen) waitFor(ChatListScreen.class);
        assertEquals(1, list.getItemCount());
        assertEquals("Weekend plans", list.getTitle(0));

        final String room2 = createChat(bob, "alice123,carol123");   // J23: a new chat arrives
        get("chat_send.pl?key=" + bob + "&iskootId=" + room2 + "&msg=second%20chat");
        waitUntil("the second chat in the list", new Callable() {
            public Object call() {
                return Boolean.valueOf(list.getItemCount() == 2);
            }
        });
        gatewayEvents(carol);
        menu("Leave chat");                       // J31 list menu, J21 on the focused (new) chat
        waitFor(PopupScreen.class);               // "Are you sure ...?"
        key(LEFT_SOFT);                           // "Yes"
        waitUntil("the chat left", new Callable() {
            public Object call() {
                return Boolean.valueOf(list.getItemCount() == 1);
            }
        });
        assertEquals("status=ok&leftmember=roomid:" + room2 + ";member:alice123;", gatewayEvents(carol).replaceAll("time:[0-9]+;", ""));

        key(CLEAR);                               // J22: clear the remaining chat
        waitFor(PopupScreen.class);               // "Clear this chat from list?"
        key(LEFT_SOFT);
        waitFor(AboutScreen.class);               // no chats: the empty Chats tab
    }
}
