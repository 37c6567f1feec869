package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static unnamed.AppDriver.*;

/** J16, J18, J19 error paths: the gateway refuses chat actions once the user has left the chat on another device. */
public class ChatFailureTest {

    @Test
    public void actionsInAChatLeftElsewhereRollBack() throws Exception {
        String bob = aliceWithBobAndCarol()[0];
        startChatWithFirstContact();              // with Bob
        String room = roomOfNewChat(gatewayEvents(bob));
        get("chat_leave.pl?key=" + login("alice123", "secret") + "&iskootId=" + room);   // alice's other device leaves
        gatewayEvents(bob);
        String before = transcript();

        menu("Set topic");
        waitFor(SaveForm.class);
        type("Weekend plans");
        key(LEFT_SOFT);
        assertEquals("You are not in this chat", popupText());
        key(LEFT_SOFT);                           // "OK"
        waitFor(ChatScreen.class);
        assertEquals("Bob", ChatScreen.getInstance().getContact().getDisplayName());   // the old (empty) topic is back

        menu("Add people");
        waitFor(MemberSelectScreen.class);
        key(FIRE);                                // Carol
        key(RIGHT_SOFT);
        waitFor(ChatScreen.class);
        pause(1500);
        assertEquals(before, transcript());       // neither the topic nor the "added" notice stays
        assertEquals(1, ChatScreen.getInstance().getContact().getParticipants().size());

        writeChatMessage("anyone there?");
        waitForChatText("Cannot deliver message: anyone there?");
        assertEquals("", gatewayEvents(bob).substring("status=ok".length()));
    }
}
