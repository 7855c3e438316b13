package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The live quotes: the OAuth2 token endpoint (oauth/token, client credentials) and the STOMP 1.2
 * server on a websocket (GET on the path of the system property fy.socket.url, default "quote"),
 * as com.fy.stomp and mvp/quote use them.
 * <pre>
 * client: CONNECT accept-version:1.1,1.2 host:... heart-beat:cx,cy
 * server: CONNECTED version:1.2 heart-beat:10000,10000 server:FyServer
 * client: SUBSCRIBE destination:stocks | /user/subed  id:N  ack:auto
 * client: SEND destination:/sub (or /subMarketList, /subMarketDetail), body ["600101","index_000001"]
 * server: MESSAGE destination:/user/subed subscription:N message-id:M content-type:text/plain;charset=UTF-8
 *         content-length:L, body [[26 strings], ...] (a snapshot of every code sent), then every tick
 *         MESSAGE destination:stocks with the moved quotes (the rows QuoteParser reads)
 * either: "\n" heart-beats; client: DISCONNECT receipt:77; server: RECEIPT receipt-id:77, then close.
 * </pre>
 * Every frame is one websocket text message ending in NUL; a body is a single line. Ticks stop when
 * the socket closes or fails. The tick is fy.quote.interval.ms (default 3000 ms).
 */
final class QuoteSocket {
    private QuoteSocket() {
    }

    static final String SNAPSHOT = "/user/subed";
    static final String TICKS = "stocks";

    static void register(FyServer s, Quotes quotes) {
        Set<String> tokens = java.util.Collections.synchronizedSet(new LinkedHashSet<>());
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "FyServer-quotes");
            t.setDaemon(true);
            return t;
        });

        // Any call gets a fresh token: the grant type and the client credentials are never read,
        // where an OAuth2 token endpoint authenticates the client and refuses a bad grant; the
        // fixed expires_in is also never enforced.
        s.post("oauth/token", call -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            // not enveloped: the app reads it as bean TokenInfo
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", token);
            m.put("token_type", "bearer");
            m.put("expires_in", 43199);
            m.put("scope", "quote");
            return FyServer.GSON.toJson(m);
        });

        FyServer.Handler upgrade = call -> {
            String auth = call.request.getHeader("Authorization");
            // Only the header's presence is tested: the token is not matched against the ones
            // issued above, where an OAuth2 resource server rejects an unknown or expired bearer
            // token.
            if (auth == null || auth.trim().isEmpty()) {
                return new MockResponse().setResponseCode(401).setBody("{\"error\":\"unauthorized\"}");
            }
            return new MockResponse().withWebSocketUpgrade(new Session(quotes, timer));
        };
        s.get(socketPath(), upgrade);
        if (!"quote".equals(socketPath())) s.get("quote", upgrade);
    }

    /** The path of fy.socket.url (what the app connects to), without its leading slash. */
    static String socketPath() {
        String url = System.getProperty("fy.socket.url", "ws://localhost:8080/quote");
        try {
            String p = new URI(url).getPath();
            p = p == null ? "" : p.replaceFirst("^/+", "");
            return p.isEmpty() ? "quote" : p;
        } catch (Exception e) {
            return "quote";
        }
    }

    /** One STOMP frame as read off the socket. */
    static final class Frame {
        String command;
        final Map<String, String> headers = new HashMap<>();
        String body = "";

        /**
         * Header values are kept as written, without the STOMP 1.2 unescaping of backslash
         * sequences that applies to every frame but CONNECT and CONNECTED; content-length is not
         * used either, so the body always ends at the first NUL.
         */
        static Frame parse(String text) {
            String t = text;
            int nul = t.indexOf('\0');
            if (nul >= 0) t = t.substring(0, nul);
            t = t.replace("\r\n", "\n").replaceFirst("^\n+", "");
            if (t.isEmpty()) return null;
            Frame f = new Frame();
            int split = t.indexOf("\n\n");
            String head = split >= 0 ? t.substring(0, split) : t;
            f.body = split >= 0 ? t.substring(split + 2) : "";
            String[] lines = head.split("\n");
            f.command = lines[0].trim();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0 && !f.headers.containsKey(lines[i].substring(0, colon))) {
                    f.headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
                }
            }
            return f;
        }
    }

    /**
     * Header values go out unescaped, unlike STOMP 1.2, which escapes backslash, colon, CR and LF
     * in the headers of frames other than CONNECTED; a receipt id holding a colon is sent as it
     * came.
     */
    static String frame(String command, Map<String, String> headers, String body) {
        StringBuilder b = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> h : headers.entrySet()) b.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        b.append('\n');
        if (body != null) b.append(body);
        return b.append('\0').toString();
    }

    /** One client connection. */
    static final class Session extends WebSocketListener {
        private final Quotes quotes;
        private final ScheduledExecutorService timer;
        private final Map<String, String> subscriptions = new LinkedHashMap<>();
        private final Set<String> codes = new LinkedHashSet<>();
        private final AtomicLong messageId = new AtomicLong();
        private WebSocket socket;
        private ScheduledFuture<?> ticks;
        private ScheduledFuture<?> beats;
        private boolean open;

        Session(Quotes quotes, ScheduledExecutorService timer) {
            this.quotes = quotes;
            this.timer = timer;
        }

        @Override
        public synchronized void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            open = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // one message may hold several frames; a lone "\n" is a heart-beat
            for (String part : text.split("\0")) {
                Frame f = Frame.parse(part);
                if (f != null) handle(f);
            }
        }

        private synchronized void handle(Frame f) {
            Map<String, String> h = new LinkedHashMap<>();
            switch (f.command) {
                case "CONNECT":
                case "STOMP":
                    long[] beat = beat(f.headers.get("heart-beat"));
                    h.put("version", version(f.headers.get("accept-version")));
                    h.put("heart-beat", "10000,10000");
                    h.put("server", "FyServer");
                    send(frame("CONNECTED", h, null));
                    // the server beats every max(10000, what the client wants); 0 = the client wants none
                    if (beat[1] > 0 && beats == null) {
                        long every = Math.max(10000, beat[1]);
                        beats = timer.scheduleAtFixedRate(() -> send("\n"), every, every, TimeUnit.MILLISECONDS);
                    }
                    break;
                case "SUBSCRIBE":
                    String dest = f.headers.get("destination");
                    if (dest != null) subscriptions.put(dest, f.headers.containsKey("id") ? f.headers.get("id") : "0");
                    receipt(f);
                    break;
                case "UNSUBSCRIBE":
                    String id = f.headers.get("id");
                    subscriptions.values().removeIf(v -> v.equals(id));
                    receipt(f);
                    break;
                case "SEND":
                    String to = f.headers.get("destination");
                    if (to != null && to.startsWith("/sub")) {
                        codes.clear();
                        codes.addAll(codesOf(f.body));
                        push(true);
                        if (ticks == null) {
                            long every = Long.getLong("fy.quote.interval.ms", 3000L);
                            ticks = timer.scheduleAtFixedRate(() -> push(false), every, every, TimeUnit.MILLISECONDS);
                        }
                    }
                    receipt(f);
                    break;
                case "DISCONNECT":
                    receipt(f);
                    stop();
                    if (socket != null) socket.close(1000, "disconnected");
                    break;
                case "MESSAGE":
                    // a client heart-beat sent as a frame ("heart_beat" body): nothing to answer
                    break;
                // These frames only get their receipt and no transaction is kept, so a SEND
                // carrying a transaction header acts at once, where STOMP 1.2 holds it until
                // COMMIT and drops it on ABORT.
                case "ACK":
                case "NACK":
                case "BEGIN":
                case "COMMIT":
                case "ABORT":
                    receipt(f);
                    break;
                default:
                    // The connection stays open after this ERROR frame, where STOMP 1.2 requires
                    // the server to close it just after sending one.
                    h.put("message", "unknown command");
                    h.put("content-type", "text/plain;charset=UTF-8");
                    send(frame("ERROR", h, "unknown command " + f.command));
            }
        }

        private void receipt(Frame f) {
            String r = f.headers.get("receipt");
            if (r == null) return;
            Map<String, String> h = new LinkedHashMap<>();
            h.put("receipt-id", r);
            send(frame("RECEIPT", h, null));
        }

        /** The snapshot of every code asked for, or a tick's moved quotes. */
        private synchronized void push(boolean snapshot) {
            if (!open || codes.isEmpty()) return;
            JsonArray rows = new JsonArray();
            for (String code : codes) {
                Quotes.Instrument in = quotes.byClientCode(code);
                if (in == null) continue;
                JsonArray row = new JsonArray();
                for (String v : quotes.row(in)) row.add(v);
                rows.add(row);
            }
            if (rows.size() == 0) return;
            String dest = snapshot ? SNAPSHOT : TICKS;
            if (!subscriptions.containsKey(dest)) dest = snapshot ? TICKS : SNAPSHOT;
            if (!subscriptions.containsKey(dest)) dest = snapshot ? SNAPSHOT : TICKS;
            String body = rows.toString();
            Map<String, String> h = new LinkedHashMap<>();
            h.put("destination", dest);
            h.put("subscription", subscriptions.containsKey(dest) ? subscriptions.get(dest) : "0");
            h.put("message-id", String.valueOf(messageId.incrementAndGet()));
            h.put("content-type", "text/plain;charset=UTF-8");
            h.put("content-length", String.valueOf(body.getBytes(java.nio.charset.StandardCharsets.UTF_8).length));
            send(frame("MESSAGE", h, body));
        }

        private synchronized void send(String text) {
            if (open && socket != null) socket.send(text);
        }

        private synchronized void stop() {
            open = false;
            if (ticks != null) ticks.cancel(false);
            if (beats != null) beats.cancel(false);
            ticks = null;
            beats = null;
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            stop();
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            stop();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            stop();
        }

        static List<String> codesOf(String body) {
            List<String> out = new ArrayList<>();
            String b = body == null ? "" : body.trim();
            try {
                if (b.startsWith("[")) {
                    for (JsonElement e : new JsonParser().parse(b).getAsJsonArray()) out.add(e.getAsString().trim());
                    return out;
                }
            } catch (RuntimeException e) {
                // not JSON: read as a comma-separated list
            }
            for (String c : b.replace("\"", "").split(",")) if (!c.trim().isEmpty()) out.add(c.trim());
            return out;
        }

        static String version(String accept) {
            // A missing accept-version gives 1.2 here, where STOMP 1.2 takes a missing header to
            // mean a client that only speaks 1.0.
            if (accept == null) return "1.2";
            return accept.contains("1.2") ? "1.2" : accept.contains("1.1") ? "1.1" : "1.0";
        }

        static long[] beat(String header) {
            long[] out = {0, 0};
            if (header == null) return out;
            String[] p = header.split(",");
            try {
                if (p.length >= 2) {
                    out[0] = Long.parseLong(p[0].trim());
                    out[1] = Long.parseLong(p[1].trim());
                }
            } catch (NumberFormatException e) {
                return new long[]{0, 0};
            }
            return out;
        }
    }
}
