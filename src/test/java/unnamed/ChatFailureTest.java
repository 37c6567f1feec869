package unnamed;

import java.lang.reflect.Field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;
import static unnamed.ChatTest.*;

/** J16, J18, J19 error paths: the gateway refuses chat actions once the user has left the chat on another device. */
public class ChatFailureTest {

    /** The text of the popup on top. */
    static String popupText() throws Exception {
        Field f = PopupScreen.class.getDeclaredField("textArea");
        f.setAccessible(true);
        return ((LabelItem) ((ListView) f.get(waitFor(PopupScreen.class))).children[0]).text;
    }

    @Test
    public void actionsInAChatLeftElsewhereRollBack() throws Exception {
        String bob = aliceWithBobAndCarol()[0];
        key(RIGHT);
        waitFor(AboutScreen.class);
        key(LEFT_SOFT);                           // "New"
        waitFor(MultiSelectScreen.class);
        key(FIRE);                                // Bob
        key(RIGHT_SOFT);                          // "Done"
        waitFor(ChatScreen.class);
        String got = events(bob);
        String room = got.substring(got.indexOf("modchat=id:") + 11, got.indexOf(';'));
        get("chat_leave.pl?key=" + login("alice123", "secret") + "&iskootId=" + room);   // alice's other device leaves
        events(bob);
        String before = transcript();

        menu(0);                                  // "Set topic"
        waitFor(SaveForm.class);
        type("Weekend plans");
        key(LEFT_SOFT);
        assertEquals("You are not in this chat", popupText());
        key(LEFT_SOFT);                           // "OK"
        waitFor(ChatScreen.class);
        assertEquals("Bob", ChatScreen.getInstance().getContact().getDisplayName());   // the old (empty) topic is back

        menu(2);                                  // "Add people"
        waitFor(MemberSelectScreen.class);
        key(FIRE);                                // Carol
        key(RIGHT_SOFT);
        waitFor(ChatScreen.class);
        pause(1500);
        assertEquals(before, transcript());       // neither the topic nor the "added" notice stays
        assertEquals(1, ChatScreen.getInstance().getContact().getParticipants().size());

        write("anyone there?");
        waitForText("Cannot deliver message: anyone there?");
        assertEquals("", events(bob).substring("status=ok".length()));
    }
}
