package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data: the JSON files it ships (read-only, from the class path folder server-data/)
 * and the state that requests change while it runs.
 */
public class Store {

    public static class User {
        public String phone;
        public String password;
        public String nickname;
        public String avatar;
        public String token;
        public final Map<String, Object> extra = new HashMap<>();
        /** Ids of the articles the user collected (me/collect adds and removes, me/collectList reads). */
        public final List<String> collections = new ArrayList<>();
        /** Points balance; every change is logged in pointsLog ({description, date, points}). */
        public int points;
        public final List<Map<String, Object>> pointsLog = new ArrayList<>();
        /** Days signed in (yyyy-MM-dd) with the points each gave. */
        public final Map<String, Integer> signedDays = new java.util.TreeMap<>();
        /** Mission progress: "period|event" -> count; claimed rewards: "period|kind|id". */
        public final Map<String, Integer> progress = new HashMap<>();
        public final java.util.Set<String> claimed = new java.util.HashSet<>();
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        public final List<Map<String, Object>> orders = new ArrayList<>();
        public final List<Map<String, Object>> clues = new ArrayList<>();
        /** Push settings, channel subscriptions, quiz state ... by name. */
        public final Map<String, Object> settings = new HashMap<>();
        public long registeredAt = System.currentTimeMillis();
    }

    /** Tokens replaced by a later sign-in of the same phone, with the time they were replaced. */
    public final Map<String, Long> revokedTokens = new HashMap<>();
    /** Uploaded files (avatars, images, videos) by name, served at files/<name>. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();

    /** The reply to a request with a revoked token: status 1002 with the logout time and hotline. */
    public Map<String, Object> forcedLogout(long when) {
        Map<String, Object> data = new HashMap<>();
        data.put("loginOutTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(when)));
        data.put("hotLine", "400-000-0000");
        return FyServer.reply("1002", "您的账号已在其他设备登录", data);
    }

    private final Map<String, JsonElement> files = new HashMap<>();
    /** Issued session signs. */
    public final List<String> signs = new ArrayList<>();
    public final Map<String, User> usersByPhone = new HashMap<>();
    /** The last SMS code issued to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** A data file of server-data/, parsed once; a missing file is an empty array. */
    public JsonElement data(String name) {
        return files.computeIfAbsent(name, n -> {
            InputStream in = Store.class.getResourceAsStream("/server-data/" + n + ".json");
            if (in == null) return new JsonArray();
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        });
    }

    /**
     * An object of any shipped data file (searched through nested arrays and objects) whose key
     * (one of keys: "id", "cid" ...) equals id; null when none.
     */
    public JsonObject findById(String id, String... keys) {
        if (id == null) return null;
        for (String name : dataFileNames()) {
            JsonObject o = find(data(name), id, keys);
            if (o != null) return o;
        }
        return null;
    }

    private static JsonObject find(JsonElement e, String id, String[] keys) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject o = find(x, id, keys);
                if (o != null) return o;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : keys) {
                JsonElement v = o.get(k);
                if (v != null && v.isJsonPrimitive() && id.equals(v.getAsString())) return o;
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                JsonObject f = find(entry.getValue(), id, keys);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Names of the data files on the class path folder server-data/ (a directory or a jar). */
    public List<String> dataFileNames() {
        List<String> names = new ArrayList<>();
        try {
            java.net.URL url = Store.class.getResource("/server-data/");
            if (url == null) return names;
            if ("file".equals(url.getProtocol())) {
                String[] list = new java.io.File(url.toURI()).list();
                if (list != null) for (String n : list) if (n.endsWith(".json")) names.add(n.substring(0, n.length() - 5));
            } else if ("jar".equals(url.getProtocol())) {
                String jar = url.getPath().substring(5, url.getPath().indexOf('!'));
                try (java.util.jar.JarFile jf = new java.util.jar.JarFile(java.net.URLDecoder.decode(jar, "UTF-8"))) {
                    java.util.Enumeration<java.util.jar.JarEntry> en = jf.entries();
                    while (en.hasMoreElements()) {
                        String n = en.nextElement().getName();
                        if (n.startsWith("server-data/") && n.endsWith(".json")) names.add(n.substring(12, n.length() - 5));
                    }
                }
            }
        } catch (Exception e) {
            // no listing: nothing found
        }
        java.util.Collections.sort(names);
        return names;
    }

    public JsonArray array(String name) {
        return data(name).getAsJsonArray();
    }

    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    public String newSign() {
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.add(sign);
        return sign;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : usersByPhone.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    /** Page pageNum (1-based) of pageSize items of a list. */
    public static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) out.add(all.get(i));
        return out;
    }

    // ---- content state (ContentRoutes, DetailRoutes): likes, plays, shares, red dots ----

    /** Article id -> the keys (see contentUserKey) of those who liked it. */
    public final Map<String, java.util.Set<String>> contentLikes = new HashMap<>();
    /** Article id -> times played (videos) / shared, on top of the shipped numbers. */
    public final Map<String, Integer> contentPlays = new HashMap<>();
    /** Self-stock (watch) lists by user, phone or token key (StockRoutes). */
    final Map<String, StockRoutes.Watch> watches = new HashMap<>();
    public final Map<String, Integer> contentShares = new HashMap<>();
    /** contentUserKey -> category -> the newest sort already reported by the red-dot hints. */
    public final Map<String, Map<String, Long>> contentSeen = new HashMap<>();

    /** Who a content request is from: the signed-in user's phone, else the guest's session sign. */
    public String contentUserKey(FyServer.Call call) {
        User u = call.user();
        if (u != null) return "u:" + u.phone;
        String sign = call.str("sign");
        if (sign == null || sign.isEmpty()) sign = call.request.getHeader("signature");
        return "g:" + (sign == null ? "" : sign);
    }

    public boolean liked(String articleId, String userKey) {
        java.util.Set<String> who = contentLikes.get(articleId);
        return who != null && who.contains(userKey);
    }

    /** Shipped likes of an article plus the ones given while running. */
    public int likeCount(JsonObject article) {
        java.util.Set<String> who = contentLikes.get(article.get("id").getAsString());
        JsonElement base = article.get("likes");
        return (base == null ? 0 : base.getAsInt()) + (who == null ? 0 : who.size());
    }

    public int playCount(JsonObject article) {
        JsonElement base = article.get("playNumber");
        int shipped = base == null ? 0 : Integer.parseInt(base.getAsString());
        return shipped + contentPlays.getOrDefault(article.get("id").getAsString(), 0);
    }
}
