/*
 * STAND-IN for the Skype gateway server, which cannot be had.
 * This file: all state (in memory only) and the reply of every gateway script, computed
 * from that state as the client's own request and reply code reads it.
 * GatewayServer.java holds the HTTP side and the encoding.
 */
package gateway;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static gateway.GatewayServer.enc;
import static gateway.GatewayServer.encField;

final class GatewayState {

    // settings (GatewayServer options)
    String base = "http://127.0.0.1:8080/";
    String accessNumber = "+442079460000";   // the number the phone dials for every call
    String countryCode = "44";
    String version = "1.0.0";                 // the client version named at sign-in (ver=); Skype.jad is 1.0.0
    String updateUrl = null;                  // get_update.pl answers it when set
    String noticeText, noticeUrl, noticeCaption;   // msg/url/caption of a sign-in notice (LoginAction), when set
    int startCredit = 1000;                   // cents (EUR) for every new account
    int fg = 15, bg = 60;                     // client poll intervals in seconds
    int idleSeconds = 900;                    // keys unused this long are dropped

    static final class Buddy {
        int index; String id; String name; boolean authorized; boolean skypeOut;
    }
    static final class Account {
        String name, password, display, email;
        String status = "ONLINE";             // own status, set_status.pl
        int balance, nextIndex = 1, callSeq, secretBase;
        Map<String, Buddy> buddies = new LinkedHashMap<String, Buddy>();
        List<String> events = new ArrayList<String>();   // event records not yet delivered
    }
    static final class Key { String user; int reject; long used; }   // reject: 5/6 = first buddy list fails
    static final class Auth { int id; String from, to, text; boolean delivered; }
    static final class Room {
        int id; String chatname, topic = "", creator; long start;
        Set<String> members = new LinkedHashSet<String>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Set<String> sids = new LinkedHashSet<String>();
    private final Map<String, Key> keys = new LinkedHashMap<String, Key>();
    private final List<Auth> auths = new ArrayList<Auth>();
    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private int nextAuth = 1, nextRoom = 1001;
    private final SecureRandom rnd = new SecureRandom();

    Account createAccount(String name, String password, String display, String email) {
        Account a = new Account();
        a.name = name; a.password = password; a.display = display; a.email = email;
        a.balance = startCredit;
        a.secretBase = 1000 + rnd.nextInt(9000);
        accounts.put(name.toLowerCase(), a);
        return a;
    }

    private Account account(String name) { return name == null ? null : accounts.get(name.toLowerCase()); }
    private static long now() { return System.currentTimeMillis() / 1000; }
    private String token(String prefix) { return prefix + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE); }

    private boolean online(Account a) {
        for (Key k : keys.values()) if (k.reject == 0 && a.name.equals(k.user)) return true;
        return false;
    }

    /** Reply for one request, or null for an unknown script (404). */
    synchronized String handle(String script, Map<String, String> q) {
        long t = System.currentTimeMillis();
        for (Iterator<Key> it = keys.values().iterator(); it.hasNext();)
            if (t - it.next().used > idleSeconds * 1000L) it.remove();
        if (script.equals("create_session.pl")) {
            String sid = token("s");
            sids.add(sid);
            return "status=good&sid=" + sid + "&baseurl=" + base + "&callurl=" + base + "&cc=" + countryCode;
        }
        if (script.equals("get_reg_key.pl")) return regKey(q);
        if (script.equals("get_update.pl")) {
            // 112: bare URL (scheme raw, rest decoded by the client); empty body = no update (UpdateResult 2)
            if (updateUrl == null || updateUrl.length() < 7) return "";
            return updateUrl.substring(0, 7) + enc(updateUrl.substring(7));
        }
        boolean buddyList = script.equals("buddy_txt_list.pl");
        Key k = keys.get(q.get("key"));
        if (k != null) k.used = t;
        if (k != null && k.reject != 0 && buddyList) {
            keys.remove(q.get("key"));
            return "status=" + k.reject;          // 5 = name taken, 6 = bad name/password (LoginHandler)
        }
        Account me = k == null || k.reject != 0 ? null : account(k.user);
        if (me == null) {
            if (buddyList) return "status=8";
            if (script.equals("logout.pl")) return "status=ok";   // badsid here would make the client sign in again
            if (script.equals("prepare_call.pl") || script.equals("chat_create.pl")) return "status=BADSID";
            if (script.endsWith(".pl")) return "status=badsid";
            return null;
        }
        if (buddyList) return buddyList(me, q);
        if (script.equals("get_events.pl")) {
            StringBuilder sb = new StringBuilder("status=ok");
            if ("1".equals(q.get("chats")))
                for (Room r : rooms.values()) if (r.members.contains(me.name)) sb.append('&').append(modchat(r));
            return drainEvents(me, sb).toString();
        }
        if (script.equals("prepare_call.pl")) return call(me, q);
        if (script.equals("add_buddy.pl")) return addBuddy(me, q);
        if (script.equals("remove_buddy.pl")) {
            Buddy b = me.buddies.remove(lc(q.get("user")));
            if (b == null) return fail("Not in your contact list");
            for (Iterator<Auth> it = auths.iterator(); it.hasNext();) {
                Auth a = it.next();
                if (a.from.equals(me.name) && a.to.equalsIgnoreCase(b.id)) it.remove();
            }
            return ok();
        }
        if (script.equals("authorize.pl")) return authorize(me, q);
        if (script.equals("set_status.pl")) {
            String s = q.get("status");
            if (s == null || !(s.equals("ONLINE") || s.equals("NA") || s.equals("AWAY") || s.equals("INVISIBLE")
                    || s.equals("DND") || s.equals("SKYPEME")))
                return fail("Unknown status");
            me.status = s;
            return ok();
        }
        if (script.equals("logout.pl")) {
            keys.remove(q.get("key"));
            return "status=ok";
        }
        if (script.equals("chat_create.pl")) return chatCreate(me, q);
        if (script.startsWith("chat_")) return chatAction(me, script, q);
        return null;
    }

    private static String lc(String s) { return s == null ? "" : s.toLowerCase(); }
    private String ok() { return "status=ok&fg=" + fg + "&bg=" + bg; }
    private static String fail(String msg) { return "status=fail&msg=" + enc(msg); }

    private String regKey(Map<String, String> q) {
        if (q.get("sid") == null || !sids.contains(q.get("sid"))) return fail("Session expired, please try again");
        String user = q.get("user"), pass = q.get("pass");
        if (user == null || user.length() == 0 || pass == null) return fail("Skype name and password needed");
        Key k = new Key();
        k.used = System.currentTimeMillis();
        Account a = account(user);
        if ("1".equals(q.get("register"))) {
            if (a != null) k.reject = 5;
            else a = createAccount(user, pass, user, q.get("email") == null ? "" : q.get("email"));
        } else if (a == null || !a.password.equals(pass)) {
            k.reject = 6;
        }
        k.user = a == null ? user : a.name;
        if (k.reject == 0 && !online(a)) a.status = "ONLINE";   // a fresh sign-in starts online
        String key = token("k");
        keys.put(key, k);
        String notice = "";
        if (k.reject == 0 && noticeText != null) notice += "&msg=" + enc(noticeText);
        if (k.reject == 0 && noticeUrl != null && noticeUrl.length() >= 7)   // scheme raw, rest encoded, as 112
            notice += "&url=" + noticeUrl.substring(0, 7) + enc(noticeUrl.substring(7));
        if (k.reject == 0 && noticeCaption != null) notice += "&caption=" + enc(noticeCaption);
        return "status=good&key=" + key + "&baseurl=" + base + "&dial=" + accessNumber + "&ver=" + version + notice;
    }

    /** STATUS of a buddy as the owner sees it. */
    private String presence(Buddy b) {
        if (b.skypeOut) return "SKYPEOUT";
        if (!b.authorized) return "PENDING";
        Account o = account(b.id);
        if (o == null || !online(o) || o.status.equals("INVISIBLE")) return "OFFLINE";
        return o.status;
    }

    private String buddyList(Account me, Map<String, String> q) {
        StringBuilder sb = new StringBuilder("status=3&so=").append(me.balance > 0 ? 1 : 0)
            .append("&pstnbalance=").append(me.balance).append("&pstncurrency=EUR")
            .append("&fg=").append(fg).append("&bg=").append(bg);
        boolean events = "1".equals(q.get("events")) || "1".equals(q.get("init"));
        sb.append("&messages=").append(!events && !me.events.isEmpty() ? "yes" : "no");
        // full=1 and full=0 both list every entry: a delta only adds/updates on the client
        for (Buddy b : me.buddies.values()) {
            String name = b.name == null || b.name.length() == 0 ? b.id : b.name;
            sb.append('&').append(b.index).append('=').append(encField(b.id)).append(':')
              .append(encField(name)).append(':').append(presence(b));
        }
        for (Auth a : auths) {
            if (!a.to.equals(me.name) || a.delivered) continue;
            Account from = account(a.from);
            a.delivered = true;
            sb.append("&auth=").append(a.id).append(':').append(encField(a.from)).append(':')
              .append(encField(from == null ? a.from : from.display)).append(':').append(enc(a.text));
        }
        if (events) drainEvents(me, sb);
        return sb.toString();
    }

    private StringBuilder drainEvents(Account me, StringBuilder sb) {
        for (String e : me.events) sb.append('&').append(e);
        me.events.clear();
        return sb;
    }

    private String call(Account me, Map<String, String> q) {
        String to = q.get("to"), number = q.get("number"), name;
        boolean paid;
        if (to != null && to.length() > 0) {
            Buddy b = me.buddies.get(to.toLowerCase());
            if (b == null) return "status=FAIL&msg=" + enc(to + " is not in your contact list");
            if (!b.skypeOut && !b.authorized)
                return "status=FAIL&msg=" + enc(b.id + " has not authorized you yet");
            paid = b.skypeOut;
            name = b.name == null ? b.id : b.name;
        } else if (number != null && number.length() > 0) {
            paid = true;
            name = number;
        } else {
            return "status=FAIL&msg=" + enc("Nothing to call");
        }
        if (paid && me.balance <= 0) return "status=FAIL&msg=" + enc("Not enough Skype Credit");
        me.callSeq = (me.callSeq + 1) % 100;
        String secret = me.secretBase + (me.callSeq < 10 ? "0" : "") + me.callSeq;
        return "status=good&dial=" + accessNumber + "&secret=" + secret + "&dial_name=" + enc(name);
    }

    private String addBuddy(Account me, Map<String, String> q) {
        String number = q.get("number"), user = q.get("user");
        if (number != null && number.length() > 0) {
            if (me.buddies.containsKey(number.toLowerCase())) return fail("Already in your contact list");
            Buddy b = newBuddy(me, number, q.get("name") == null ? number : q.get("name"));
            b.skypeOut = true;
            return ok();
        }
        if (user == null || user.length() == 0) return fail("No contact given");
        Account other = account(user);
        if (other == null) return fail("No such Skype user: " + user);
        if (other == me) return fail("You cannot add yourself");
        if (me.buddies.containsKey(other.name.toLowerCase())) return fail("Already in your contact list");
        Buddy b = newBuddy(me, other.name, other.display);
        Buddy back = other.buddies.get(me.name.toLowerCase());
        if (back != null && !back.skypeOut) {
            // the other side already asked for me (or has me): adding them is the answer
            b.authorized = back.authorized = true;
            removeAuths(other.name, me.name);
        } else {
            removeAuths(me.name, other.name);
            Auth a = new Auth();
            a.id = nextAuth++; a.from = me.name; a.to = other.name;
            String msg = q.get("msg");
            a.text = msg == null || msg.trim().length() == 0 ? "Please allow me to see when you are online" : msg;
            auths.add(a);
        }
        return ok();
    }

    private Buddy newBuddy(Account me, String id, String name) {
        Buddy b = new Buddy();
        b.index = me.nextIndex++; b.id = id; b.name = name;
        me.buddies.put(id.toLowerCase(), b);
        return b;
    }

    private void removeAuths(String from, String to) {
        for (Iterator<Auth> it = auths.iterator(); it.hasNext();) {
            Auth a = it.next();
            if (a.from.equals(from) && a.to.equals(to)) it.remove();
        }
    }

    private String authorize(Account me, Map<String, String> q) {
        Auth found = null;
        for (Auth a : auths) if (a.to.equals(me.name) && String.valueOf(a.id).equals(q.get("id"))) found = a;
        if (found == null) return fail("No such authorization request");
        auths.remove(found);
        Account from = account(found.from);
        if (!"1".equals(q.get("accept")) || from == null) return ok();
        Buddy b = me.buddies.get(from.name.toLowerCase());
        if (b == null) b = newBuddy(me, from.name, from.display);
        b.authorized = true;
        Buddy back = from.buddies.get(me.name.toLowerCase());
        if (back != null) back.authorized = true;
        return ok();
    }

    // ---- chats (event records; ids raw, free text encoded) ----

    private String modchat(Room r) {
        StringBuilder m = new StringBuilder();
        for (String id : r.members) {
            Account a = account(id);
            if (m.length() > 0) m.append('|');
            m.append(enc(id)).append('+').append(enc(a == null ? id : a.display));
        }
        return "modchat=id:" + r.id + ";chatname:" + enc(r.chatname) + ";adder:" + enc(r.creator)
            + ";start:" + r.start + ";topic:" + enc(r.topic) + ";members:" + m + ";";
    }

    private void queue(Room r, String except, String event) {
        for (String id : r.members) {
            Account a = account(id);
            if (a != null && !id.equals(except)) a.events.add(event);
        }
    }

    private List<Account> memberList(Account me, String list) {
        List<Account> out = new ArrayList<Account>();
        if (list != null) for (String id : list.split(",")) {
            Account a = account(id.trim());
            if (a != null && a != me && !out.contains(a)) out.add(a);
        }
        return out;
    }

    private String chatCreate(Account me, Map<String, String> q) {
        String chatname = q.get("chatname");
        if (chatname != null && chatname.length() > 0) {      // 123: re-attach a stored room
            for (Room r : rooms.values()) {
                if (!r.chatname.equals(chatname)) continue;
                if (!r.members.contains(me.name)) return fail("You have left this chat");
                return "status=ok&iskootId=" + r.id;
            }
        }
        List<Account> others = memberList(me, q.get("members"));
        if (others.isEmpty()) return fail("No chat members given");
        Room r = new Room();
        r.id = nextRoom++;
        r.creator = me.name;
        r.start = now();
        r.chatname = chatname != null && chatname.length() > 0 ? chatname
            : "#" + me.name + "/$" + others.get(0).name + ";" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        r.members.add(me.name);
        for (Account a : others) r.members.add(a.name);
        rooms.put(String.valueOf(r.id), r);
        queue(r, null, modchat(r));   // the creator too: its room learns the chatname (handle)
        return "status=ok&iskootId=" + r.id;
    }

    private String chatAction(Account me, String script, Map<String, String> q) {
        Room r = rooms.get(q.get("iskootId"));
        if (r == null && q.get("chatname") != null)
            for (Room x : rooms.values()) if (x.chatname.equals(q.get("chatname"))) r = x;
        if (r == null) return fail("No such chat");
        if (!r.members.contains(me.name)) return fail("You are not in this chat");
        String who = enc(me.name);
        long t = now();
        if (script.equals("chat_send.pl")) {
            String msg = q.get("msg");
            if (msg == null || msg.trim().length() == 0) return fail("Empty message");
            queue(r, me.name, "message=roomid:" + r.id + ";from:" + who + ";body:" + enc(msg) + ";sent:" + t + ";");
            return ok();
        }
        if (script.equals("chat_topic.pl")) {
            r.topic = q.get("topic") == null ? "" : q.get("topic");
            queue(r, me.name, "topic=roomid:" + r.id + ";name:" + enc(r.topic) + ";changer:" + who + ";time:" + t + ";");
            return ok();
        }
        if (script.equals("chat_invite.pl")) {
            List<Account> added = new ArrayList<Account>();
            for (Account a : memberList(me, q.get("members"))) if (!r.members.contains(a.name)) added.add(a);
            if (added.isEmpty()) return fail("Nobody to invite");
            for (Account a : added)
                queue(r, me.name, "newmember=roomid:" + r.id + ";member:" + enc(a.name) + "+" + enc(a.display)
                    + ";adder:" + who + ";time:" + t + ";");
            for (Account a : added) r.members.add(a.name);
            for (Account a : added) a.events.add(modchat(r));
            return ok();
        }
        if (script.equals("chat_leave.pl")) {
            r.members.remove(me.name);
            queue(r, null, "leftmember=roomid:" + r.id + ";member:" + who + ";time:" + t + ";");
            if (r.members.isEmpty()) rooms.remove(String.valueOf(r.id));
            return ok();
        }
        return null;
    }
}
