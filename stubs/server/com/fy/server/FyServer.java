/*
 * Stand-in for the app's own server, which can't be had: a small working replacement that runs on
 * this machine (okhttp's MockWebServer as the HTTP and websocket server). Every request is a JSON
 * POST (or PUT/DELETE) on a path of mvp/api/InformationApi; replies carry the envelope the app
 * expects: {"status": "1", "message": "...", "data": ...}. State (users, sessions, collections,
 * points ...) lasts while it runs; its data store is the JSON files in stubs/server/data.
 * Start: java com.fy.server.FyServer [port]   (prints "FyServer listening on <port>")
 */
package com.fy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class FyServer extends Dispatcher {

    /** A handler answers one path; it returns the whole reply object (see {@link #ok}). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its method, path, JSON body and headers, with the server's store. */
    public static class Call {
        public final String method;
        public final String path;
        public final JsonObject body;
        public final RecordedRequest request;
        public final Store store;

        Call(String method, String path, JsonObject body, RecordedRequest request, Store store) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.request = request;
            this.store = store;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String str(String key, String def) {
            String v = str(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(str(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user of this request (by its token header), or null for a guest. */
        public Store.User user() {
            return store.userByToken(request.getHeader("token"));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new HashMap<>();
    final Store store;
    private final MockWebServer server = new MockWebServer();

    public FyServer(Store store) {
        this.store = store;
        Routes.registerAll(this);
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    public void delete(String path, Handler handler) {
        route("DELETE", path, handler);
    }

    public void put(String path, Handler handler) {
        route("PUT", path, handler);
    }

    /** A reply that is not JSON (h5 pages, images): sent as-is with its own content type. */
    public static class Body {
        final String contentType;
        final byte[] bytes;

        public Body(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static Body html(String text) {
        return new Body("text/html; charset=utf-8", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public static Map<String, Object> reply(String status, String message, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply("1", "success", data);
    }

    public static Map<String, Object> fail(String status, String message) {
        return reply(status, message, null);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        path = path.replaceFirst("^/+", "");
        Handler handler = routes.get(request.getMethod() + " " + path);
        if (handler == null) {
            // a path parameter ("riskEye/play-video/{id}") is routed by its prefix
            int slash = path.lastIndexOf('/');
            if (slash > 0) handler = routes.get(request.getMethod() + " " + path.substring(0, slash) + "/{}");
        }
        if (handler == null) {
            System.out.println("FyServer: no route for " + request.getMethod() + " " + path);
            return new MockResponse().setResponseCode(404);
        }
        try {
            // a copy is read, so a handler can still take the raw bytes (multipart uploads)
            String text = request.getBody().clone().readUtf8();
            JsonObject body = new JsonObject();
            if (text.trim().startsWith("{")) body = new JsonParser().parse(text).getAsJsonObject();
            Object result;
            synchronized (store) {
                // a token the server revoked (the phone signed in elsewhere): forced logout
                Long revoked = store.revokedTokens.get(request.getHeader("token"));
                result = revoked != null ? store.forcedLogout(revoked)
                        : handler.handle(new Call(request.getMethod(), path, body, request, store));
            }
            if (result instanceof MockResponse) return (MockResponse) result;
            if (result instanceof Body) {
                return new MockResponse().setHeader("Content-Type", ((Body) result).contentType)
                        .setBody(new okio.Buffer().write(((Body) result).bytes));
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(result instanceof String ? (String) result : GSON.toJson(result));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    public int start(int port) throws IOException {
        server.setDispatcher(this);
        server.start(port);
        return server.getPort();
    }

    public static void main(String[] args) throws IOException {
        FyServer fy = new FyServer(new Store());
        int port = fy.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("FyServer listening on " + port);
    }
}
