package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** Rules the jobs rest on: reply grammar, local validation, transport outcomes, sign-in result codes and badsid recovery. */
public class EngineRulesTest {

    /** Collects the result codes the engine reports. */
    static final class Codes implements DataListener, CallInfoListener, OptionListener {
        final Vector codes = new Vector();
        public void onData(LoginResult r) { if (r.getCode() != 15) codes.addElement(new Integer(r.getCode())); }
        public void onResponse(InfoEntry r) { if (r.getCode() != 15) codes.addElement(new Integer(r.getCode())); }
        public void onOption(LocalizedText r) { codes.addElement(new Integer(r.getCode())); }

        int next() throws Exception {
            waitUntil("an engine result", new Callable() {
                public Object call() { return Boolean.valueOf(codes.size() > 0); }
            });
            return ((Integer) codes.remove(0)).intValue();
        }
    }

    static int login(String name, String password) throws Exception {
        Codes c = new Codes();
        MessagingEngine.getInstance().login(name, password, null, c);
        return c.next();
    }

    static int callNumber(String number) throws Exception {
        Codes c = new Codes();
        MessagingEngine.getInstance().callNumber(number, false, c);
        return c.next();
    }

    @Test
    public void replyGrammar() {
        String reply = "status=good&key=K1&baseurl=http://h/&url=http://x/a%20b&msg=&dial=%2B44";
        assertEquals("good", StringUtils.getParameter(reply, "status="));
        assertEquals("http://x/a%20b", StringUtils.getParameter(reply, "url="));   // not the tail of "baseurl="
        assertEquals("", StringUtils.getParameter(reply, "msg="));
        assertEquals("%2B44", StringUtils.getParameter(reply, "dial="));
        assertNull(StringUtils.getParameter(reply, "caption="));

        Vector auths = StringUtils.splitParams("status=3&1=bob:Bob:ONLINE&auth=7:carol:Carol:hi&auth=8:dan:Dan:yo", "auth=");
        assertEquals(2, auths.size());
        assertEquals("7:carol:Carol:hi", auths.elementAt(0));
        assertEquals("8:dan:Dan:yo", auths.elementAt(1));

        assertArrayEquals(new String[] { "1", "bob12345", "Bob", "ONLINE" }, StringUtils.parseEntry("1=bob12345:Bob:ONLINE"));
        assertArrayEquals(new String[] { "2", "bob12345", "bob12345", "OFFLINE" }, StringUtils.parseEntry("2=bob12345:OFFLINE"));
        assertNull(StringUtils.parseEntry("auth=7:carol:Carol:hi"));
        assertNull(StringUtils.parseEntry("so=1"));

        String text = "Hi & bye = 100% + \u00e9t\u00e9 \u20ac/?#;:";
        String wire = UrlCodec.encode(text);
        assertTrue(wire, wire.matches("[A-Za-z0-9%._~-]*"));
        assertEquals(text, UrlCodec.decode(wire));
    }

    @Test
    public void engineOutcomes() throws Exception {
        start("alice123:secret");
        waitFor(SplashScreen.class);
        ClientConfig config = ClientConfig.getInstance();
        String gateway = config.getAddress();

        // local validation, before any request: name 7-10 (a space 9, a leading digit 10 and a short password 16 go
        // through this same check from the sign-in form in AccountRulesTest)
        assertEquals(7, login("alice", "secret"));
        assertEquals(8, login("a123456789012345678901234567890123", "secret"));
        assertEquals(10, login("_alice23", "secret"));

        // transport: connection refused -> 22; an HTTP error -> 2
        ServerSocket s = new ServerSocket(0);
        int dead = s.getLocalPort();
        s.close();
        config.setAddress("http://127.0.0.1:" + dead + "/");
        assertEquals(22, login("alice123", "secret"));
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                ex.sendResponseHeaders(500, -1);
                ex.close();
            }
        });
        broken.start();
        config.setAddress("http://127.0.0.1:" + broken.getAddress().getPort() + "/");
        assertEquals(2, login("alice123", "secret"));
        broken.stop(0);

        // server sign-in codes: status=6 (bad name or password) -> 12
        config.setAddress(gateway);
        assertEquals(12, login("alice123", "wrong1"));
        assertEquals("", config.getSessionKey());
        assertEquals(1, login("alice123", "secret"));
        final String key = config.getSessionKey();

        // number rules once signed in: 20 too short, 32 too long
        assertEquals(20, callNumber("+44 1234"));
        assertEquals(32, callNumber("+4412345678901234567890123456789012"));

        // badsid: the server dropped the key -> 31, then a silent sign-in with the stored credentials
        get("logout.pl?key=" + key);
        assertEquals(31, callNumber("+442079460123"));
        waitUntil("a new session key", new Callable() {
            public Object call() {
                String now = ClientConfig.getInstance().getSessionKey();
                return Boolean.valueOf(now.length() > 0 && !now.equals(key));
            }
        });
        assertEquals(1, login("alice123", "secret"));                  // same name: resumes on the new key

        // a reply without status=: a status change fails with 2; a silent sign-in refused so leaves the next sign-in working
        final Vector asked = new Vector();
        HttpServer noStatus = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noStatus.createContext("/", ex -> {
            asked.addElement(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(200, 9);
            ex.getResponseBody().write("msg=later".getBytes());
            ex.close();
        });
        noStatus.start();
        config.setAddress("http://127.0.0.1:" + noStatus.getAddress().getPort() + "/");
        Codes status = new Codes();
        MessagingEngine.getInstance().setStatus((byte) 3, status);
        assertEquals(2, status.next());
        get("logout.pl?key=" + config.getSessionKey());
        assertEquals(31, callNumber("+442079460123"));                 // the call goes to the gateway's callurl
        waitUntil("the silent sign-in refused", () -> asked.contains("/create_session.pl"));
        pause(500);
        config.setAddress(gateway);
        assertEquals(1, login("alice123", "secret"));
        noStatus.stop(0);

        // chat events: a topic without its changer and a member without "+" leave the events after them
        Method poller = MessagingEngine.class.getDeclaredMethod("getPoller");
        poller.setAccessible(true);
        ((EventPoller) poller.invoke(MessagingEngine.getInstance())).processEvents("status=ok&topic=roomid:r1;name:Plans;time:1;"
            + "&newmember=roomid:r1;member:dan;adder:bob12345;time:2;&message=roomid:r1;from:bob12345;body:hi;sent:3;");
        assertEquals("hi", AppRegistry.getChatRooms().find("r1").getMessages()[0].getText());
    }
}
