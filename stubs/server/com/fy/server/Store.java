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
}
