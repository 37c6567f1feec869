/*
 * STAND-IN for the Skype gateway server, which cannot be had.
 * A small HTTP server (JDK com.sun.net.httpserver) that answers the phone client's
 * gateway requests (create_session.pl, get_reg_key.pl, buddy_txt_list.pl, ...) from
 * in-memory state, following the client's own request and reply code.
 * This file: start-up, options, HTTP plumbing and the value encoding the client decodes.
 * The state and the per-script replies are in GatewayState.java.
 *
 * Start: java -cp <classes> gateway.GatewayServer [--port N] [--user name:password[:Display Name]] ...
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GatewayServer {

    static final String USAGE =
        "usage: gateway.GatewayServer [--port N] [--user name:password[:Display Name]]...\n"
      + "  [--dial NUMBER] [--cc CODE] [--credit CENTS] [--ver VERSION] [--update-url URL]\n"
      + "  [--fg S] [--bg S] [--idle S] [--quiet]\n"
      + "  [--notice TEXT] [--notice-url URL] [--notice-caption TEXT]  (sent with every sign-in)\n"
      + "  port default: system property gateway.port, else 8080 (0 = any free port)";

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("gateway.port", 8080).intValue();
        GatewayState st = new GatewayState();
        boolean quiet = false;
        List<String[]> users = new ArrayList<String[]>();   // created after all options (--credit)
        try {
            for (int i = 0; i < args.length; i++) {
                String a = args[i];
                if (a.equals("--quiet")) { quiet = true; continue; }
                if (a.equals("-h") || a.equals("--help")) { System.out.println(USAGE); return; }
                if (i + 1 >= args.length) throw new IllegalArgumentException("missing value for " + a);
                String v = args[++i];
                if (a.equals("--port")) port = Integer.parseInt(v);
                else if (a.equals("--user")) {
                    String[] p = v.split(":", 3);
                    if (p.length < 2 || p[0].length() == 0) throw new IllegalArgumentException("--user wants name:password");
                    users.add(p);
                }
                else if (a.equals("--dial")) st.accessNumber = v;
                else if (a.equals("--cc")) st.countryCode = v;
                else if (a.equals("--credit")) st.startCredit = Integer.parseInt(v);
                else if (a.equals("--ver")) st.version = v;
                else if (a.equals("--update-url")) st.updateUrl = v;
                else if (a.equals("--notice")) st.noticeText = v;
                else if (a.equals("--notice-url")) st.noticeUrl = v;
                else if (a.equals("--notice-caption")) st.noticeCaption = v;
                else if (a.equals("--fg")) st.fg = Integer.parseInt(v);
                else if (a.equals("--bg")) st.bg = Integer.parseInt(v);
                else if (a.equals("--idle")) st.idleSeconds = Integer.parseInt(v);
                else throw new IllegalArgumentException("unknown option " + a);
            }
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.err.println(USAGE);
            System.exit(2);
        }
        for (String[] p : users) st.createAccount(p[0], p[1], p.length > 2 ? p[2] : p[0], "");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final GatewayState state = st;
        final boolean log = !quiet;
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                serve(state, ex, log);
            }
        });
        server.start();
        state.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.out.println("gateway listening on " + state.base);
        System.out.flush();
    }

    static void serve(GatewayState state, HttpExchange ex, boolean log) throws java.io.IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String script = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            String body = state.handle(script, q);
            int code = 200;
            if (body == null) { code = 404; body = "unknown script " + script; }
            if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                    + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
            byte[] b = body.getBytes(StandardCharsets.US_ASCII);
            ex.getResponseHeaders().set("Content-Type", "text/plain");
            ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            if (b.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(b);
                os.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Query string -> map; %XX decoded as UTF-8, '+' kept literal (the client never sends it for a space). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(pctDecode(k), pctDecode(v));
        }
        return m;
    }

    static String pctDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    /** Exactly UrlCodec.encode: unreserved A-Za-z0-9-_.~ kept, every other UTF-8 byte as %XX (space -> %20). */
    static String enc(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) {
            int b = x & 0xff;
            if (b >= 'A' && b <= 'Z' || b >= 'a' && b <= 'z' || b >= '0' && b <= '9'
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                sb.append((char) b);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                  .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            }
        }
        return sb.toString();
    }

    /**
     * enc() for a field followed by a raw ':' (buddy and auth records). The client's
     * StringUtils.getValueBetween looks for "sent:", "time:" and "evtid:" in every reply item
     * (TimestampComparator, EventPoller.processEvents) and then parses a number; a field ending
     * in such a word would make it throw. The last letter is then sent as %XX, which decodes alike.
     */
    static String encField(String s) {
        String e = enc(s);
        String l = e.toLowerCase();
        if (e.length() > 0 && (l.endsWith("sent") || l.endsWith("time") || l.endsWith("evtid"))) {
            e = e.substring(0, e.length() - 1) + "%" + Integer.toHexString(e.charAt(e.length() - 1)).toUpperCase();
        }
        return e;
    }
}
