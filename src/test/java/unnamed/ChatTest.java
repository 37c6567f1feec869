package unnamed;

import impl.MainMIDlet;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J15-J23, J31: two users chat through the gateway stand-in (alice in the app, bob and carol straight on the gateway). */
public class ChatTest {

    /** The chat's transcript as shown: "sender|body" per line. */
    static String transcript() {
        ChatHistory h = ChatManager.getInstance().historyFor(ChatScreen.getInstance().getContact());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < h.count; i++)
            sb.append(h.senders[i] == null ? "" : h.senders[i].text).append('|').append(h.bodies[i].text).append('\n');
        return sb.toString();
    }

    static void waitForText(final String text) throws Exception {
        waitUntil("\"" + text + "\" in the chat, which shows:\n" + transcript(), new Callable() {
            public Object call() {
                return Boolean.valueOf(transcript().indexOf(text) >= 0);
            }
        });
    }

    /** Presses "Write" in the chat and sends the text from the native TextBox. */
    static void write(String text) throws Exception {
        key(LEFT_SOFT);
        Displayable d = Display.getDisplay(MainMIDlet.instance).getCurrent();
        for (long end = System.currentTimeMillis() + 5000; !(d instanceof TextBox); d = Display.getDisplay(MainMIDlet.instance).getCurrent()) {
            assertTrue("no text box", System.currentTimeMillis() < end);
            pause(50);
        }
        ((TextBox) d).setString(text);
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        listener.setAccessible(true);
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            if (c.getCommandType() == Command.OK) ((CommandListener) listener.invoke(d)).commandAction(c, d);
        }
        pause(300);
    }

    /** Opens the screen's options menu and runs its n-th item. */
    static void menu(int n) {
        key(RIGHT_SOFT);
        waitFor(ItemGroupPanel.class);
        for (int i = 0; i < n; i++) key(DOWN);
        key(FIRE);
    }

    static String events(String key) throws Exception {
        return get("get_events.pl?key=" + key);
    }

    /** A room id from a gateway reply or event. */
    static String roomOf(String reply) {
        int at = reply.indexOf("roomid:") >= 0 ? reply.indexOf("roomid:") + 7 : reply.indexOf("iskootId=") + 9;
        int end = reply.indexOf(';', at);
        return reply.substring(at, end < 0 ? reply.length() : end);
    }

    /** Signs alice123 (Alice) in on the app, with Bob and Carol as her authorized contacts; returns the keys of bob and carol on the gateway. */
    static String[] aliceWithBobAndCarol() throws Exception {
        start(new String[] { "--user", "alice123:secret:Alice", "--user", "bob12345:secret:Bob", "--user", "carol123:secret:Carol", "--fg", "1" }, "");
        String a = login("alice123", "secret");
        get("add_buddy.pl?key=" + a + "&user=bob12345");
        get("add_buddy.pl?key=" + a + "&user=carol123");
        get("logout.pl?key=" + a);
        String bob = login("bob12345", "secret");
        get("add_buddy.pl?key=" + bob + "&user=alice123");
        String carol = login("carol123", "secret");
        get("add_buddy.pl?key=" + carol + "&user=alice123");
        assertEquals(2, signIn("alice123", "secret").getItemCount());
        return new String[] { bob, carol };
    }

    @Test
    public void twoUsersChatInAGroup() throws Exception {
        String[] keys = aliceWithBobAndCarol();
        final String bob = keys[0], carol = keys[1];
        get("set_status.pl?key=" + bob + "&status=AWAY");     // J23: presence arrives by the timer
        waitUntil("Bob shown away", new Callable() {
            public Object call() {
                MainMenuScreen c = MainMenuScreen.getInstance();
                for (int i = 0; i < c.getItemCount(); i++)
                    if (c.getTitle(i).equals("Bob")) return Boolean.valueOf(c.getIcon(i) == StatusIcons.getStatusIcon(3));
                return Boolean.FALSE;
            }
        });

        key(RIGHT);                               // J15: the empty Chats tab
        waitFor(AboutScreen.class);
        key(LEFT_SOFT);                           // "New" -> J17
        waitFor(MultiSelectScreen.class);
        key(FIRE);                                // mark Bob
        key(RIGHT_SOFT);                          // "Done"
        waitFor(ChatScreen.class);
        String got = events(bob);
        assertTrue(got, got.indexOf("members:alice123+Alice|bob12345+Bob;") >= 0);
        String room = got.substring(got.indexOf("modchat=id:") + 11, got.indexOf(';'));

        write("hello bob");                       // J16
        got = events(bob);
        assertTrue(got, got.indexOf("from:alice123;body:hello%20bob") >= 0);
        get("chat_send.pl?key=" + bob + "&iskootId=" + room + "&msg=hi%20alice");
        waitForText("|hi alice");                 // J23: Bob's reply arrives by the timer
        assertTrue(transcript().indexOf("|hello bob\n") < transcript().indexOf("|hi alice"));

        menu(0);                                  // J31 chat menu, J19 "Set topic"
        waitFor(SaveForm.class);
        type("Weekend plans");
        key(LEFT_SOFT);                           // "Save"
        waitFor(PopupScreen.class);               // "Done!"
        key(LEFT_SOFT);
        waitFor(ChatScreen.class);
        assertTrue(events(bob).indexOf("topic=roomid:" + room + ";name:Weekend%20plans;changer:alice123;") >= 0);
        assertEquals("Weekend plans", ChatScreen.getInstance().getContact().getDisplayName());

        menu(2);                                  // J18 "Add people": only Carol is offered
        MemberSelectScreen add = (MemberSelectScreen) waitFor(MemberSelectScreen.class);
        assertEquals(1, add.getItemCount());
        assertEquals("carol123", add.getTitle(0));
        key(FIRE);
        key(RIGHT_SOFT);                          // "Done"
        waitFor(ChatScreen.class);
        waitForText("added Carol");
        assertTrue(events(bob).indexOf("newmember=roomid:" + room + ";member:carol123+Carol;adder:alice123;") >= 0);
        assertTrue(events(carol).indexOf("members:alice123+Alice|bob12345+Bob|carol123+Carol;") >= 0);

        menu(1);                                  // J20 "View participants"
        IconListScreen people = (IconListScreen) waitFor(IconListScreen.class);
        assertEquals(2, people.getItemCount());
        assertEquals("Bob Carol", people.getTitle(0) + " " + people.getTitle(1));
        key(LEFT_SOFT);                           // "Back"
        waitFor(ChatScreen.class);

        get("chat_send.pl?key=" + carol + "&iskootId=" + room + "&msg=hey%20all");
        waitForText("|hey all");                  // a group line carries its sender
        assertTrue(transcript(), transcript().matches("(?s).*\nCarol [0-9:]+\\|hey all\n.*"));
        get("chat_leave.pl?key=" + bob + "&iskootId=" + room);
        waitForText("Bob has left this chat");
        waitUntil("Bob out of the participants", new Callable() {
            public Object call() {
                return Boolean.valueOf(ChatScreen.getInstance().getContact().getParticipants().size() == 1);
            }
        });

        key(-11);                                 // BACK -> the chat list (J15)
        final ChatListScreen list = (ChatListScreen) waitFor(ChatListScreen.class);
        assertEquals(1, list.getItemCount());
        assertEquals("Weekend plans", list.getTitle(0));

        String g = get("chat_create.pl?key=" + bob + "&members=alice123,carol123");   // J23: a new chat arrives
        final String room2 = roomOf(g);
        get("chat_send.pl?key=" + bob + "&iskootId=" + room2 + "&msg=second%20chat");
        waitUntil("the second chat in the list", new Callable() {
            public Object call() {
                return Boolean.valueOf(list.getItemCount() == 2);
            }
        });
        events(carol);
        menu(2);                                  // J31 list menu, J21 "Leave chat" on the focused (new) chat
        waitFor(PopupScreen.class);               // "Are you sure ...?"
        key(LEFT_SOFT);                           // "Yes"
        waitUntil("the chat left", new Callable() {
            public Object call() {
                return Boolean.valueOf(list.getItemCount() == 1);
            }
        });
        assertEquals("status=ok&leftmember=roomid:" + room2 + ";member:alice123;", events(carol).replaceAll("time:[0-9]+;", ""));

        key(CLEAR);                               // J22: clear the remaining chat
        waitFor(PopupScreen.class);               // "Clear this chat from list?"
        key(LEFT_SOFT);
        waitFor(AboutScreen.class);               // no chats: the empty Chats tab
    }
}
