package com.fy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fy.server.Content.s;

/**
 * Article details (risk, news, original, daily, relations), the actions on articles (like, collect,
 * share) and the app-level content: notices, update check, statement, launch and pop-up ads.
 * An unknown id answers status 1004 (content taken down).
 */
final class DetailRoutes {
    private DetailRoutes() {
    }

    static void register(FyServer s) {
        details(s);
        actions(s);
        app(s);
    }

    private static Map<String, Object> gone() {
        return FyServer.fail("1004", "内容不存在或已下架");
    }

    // ---------------------------------------------------------------- details

    private static void details(FyServer s) {
        // any article id opens in any of the three detail screens (a feed may mix kinds)
        s.post("risk_detail", DetailRoutes::detail);
        s.post("news_detail", DetailRoutes::detail);
        s.post("original_detail", DetailRoutes::detail);
        s.post("daily_detail", call -> {
            JsonObject a = Content.article(call.store, call.str("id"));
            if (a == null || !"daily".equals(s(a, "kind"))) return gone();
            if (call.user() != null) { // a read, and a read of a risk daily
                PointsRoutes.event(call.store, call.user(), "read");
                PointsRoutes.event(call.store, call.user(), "readDaily");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", s(a, "id"));
            d.put("title", s(a, "title"));
            d.put("summary", s(a, "summary"));
            d.put("html", s(a, "html"));
            d.put("date", a.get("date").getAsLong());
            d.put("friendlyDate", Content.dateText(a.get("date").getAsLong()));
            d.put("url", Content.base(call) + "h5/share/" + s(a, "id") + ".html");
            d.put("companies", Content.companyRefs(call.store, a));
            return FyServer.ok(d);
        });
        // PunishmentData: who is punished and which listed companies relate to it
        s.post("detail/v2/relation", call -> {
            JsonObject a = Content.article(call.store, call.str("id"));
            if (a == null) return gone();
            List<String> cids = Content.cids(a);
            JsonObject punished = cids.isEmpty() ? null : Content.company(call.store, cids.get(0));
            List<Object> groups = new ArrayList<>();
            Map<String, List<Object>> byLabel = new LinkedHashMap<>();
            for (String cid : cids) {
                JsonObject c = Content.company(call.store, cid);
                byLabel.computeIfAbsent("本公司", k -> new ArrayList<>()).add(stock(cid, c));
            }
            for (JsonObject t : Content.topics(call.store)) {
                List<JsonObject> items = Content.topicItems(call.store, t);
                if (!items.contains(a)) continue;
                for (JsonObject o : items) {
                    for (String cid : Content.cids(o)) {
                        if (cids.contains(cid)) continue;
                        List<Object> list = byLabel.computeIfAbsent("同专题公司", k -> new ArrayList<>());
                        Map<String, Object> st = stock(cid, Content.company(call.store, cid));
                        if (!list.contains(st)) list.add(st);
                    }
                }
            }
            for (Map.Entry<String, List<Object>> e : byLabel.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("label", e.getKey());
                g.put("stockList", e.getValue());
                groups.add(g);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("punishable", punished == null ? s(a, "source") : s(punished, "shortName"));
            d.put("relationList", groups);
            // the same path serves the risk report detail (RelationGroupBean): the article and its related items
            d.put("type", s(a, "kind"));
            d.put("title", s(a, "title"));
            d.put("summary", s(a, "summary"));
            d.put("date", Content.dateText(a.get("date").getAsLong()));
            d.put("url", Content.base(call) + "h5/share/" + s(a, "id") + ".html");
            d.put("collect", Content.collected(call).contains(s(a, "id")));
            d.put("contents", java.util.Collections.singletonList(s(a, "html")));
            List<Object> related = new ArrayList<>();
            for (JsonObject o : Content.articles(call.store)) {
                if (o == a || related.size() >= 3 || java.util.Collections.disjoint(Content.cids(o), cids)) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", s(o, "id"));
                r.put("cid", Content.cids(o).get(0));
                r.put("type", s(o, "kind"));
                r.put("title", s(o, "title"));
                related.add(r);
            }
            d.put("relations", related);
            return FyServer.ok(d);
        });
    }

    private static Map<String, Object> stock(String cid, JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sortName", c == null ? cid : s(c, "shortName"));
        m.put("cid", cid);
        return m;
    }

    /** An article's detail; a signed-in user's read counts for the read tasks. */
    private static Map<String, Object> detail(FyServer.Call call) {
        JsonObject a = Content.article(call.store, call.str("id", call.str("_id")));
        if (a == null) return gone();
        if (call.user() != null) PointsRoutes.event(call.store, call.user(), "read");
        return FyServer.ok(Content.detail(call, a));
    }

    // ---------------------------------------------------------------- actions

    /** AckData: {createTime, endTime, integralruleId}. */
    private static Map<String, Object> ack() {
        Map<String, Object> d = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        d.put("createTime", now);
        d.put("endTime", now);
        d.put("integralruleId", "");
        return FyServer.ok(d);
    }

    private static void actions(FyServer s) {
        FyServer.Handler thumbs = call -> {
            JsonObject a = Content.article(call.store, call.str("id"));
            if (a == null) return gone();
            java.util.Set<String> who = call.store.contentLikes.computeIfAbsent(s(a, "id"), k -> new java.util.HashSet<>());
            String key = call.store.contentUserKey(call);
            // a signed-in user's new like counts for the like tasks
            if ("POST".equals(call.method)) {
                if (who.add(key) && call.user() != null) PointsRoutes.event(call.store, call.user(), "thumbsUp");
            } else who.remove(key);
            return ack();
        };
        s.post("action/thumbsUp", thumbs);
        s.delete("action/thumbsUp", thumbs);

        // collections live in Store.User.collections (AccountRoutes serves the collect lists)
        FyServer.Handler collect = call -> {
            Store.User u = call.user();
            if (u == null) return FyServer.fail("1001", "请先登录");
            JsonObject a = Content.article(call.store, call.str("id"));
            if (a == null) return gone();
            String id = s(a, "id");
            u.collections.remove(id);
            if ("POST".equals(call.method)) u.collections.add(id);
            return ack();
        };
        s.post("me/collect", collect);
        s.delete("me/collect", collect);
        s.post("me/v2/collect", collect);
        s.delete("me/v2/collect", collect);
        s.delete("me/collects", call -> {
            Store.User u = call.user();
            if (u == null) return FyServer.fail("1001", "请先登录");
            List<String> ids = ContentRoutes.idsOf(call, "ids");
            if (ids.isEmpty()) return FyServer.fail("0", "ids 为空");
            u.collections.removeAll(ids);
            return ack();
        });

        s.post("action/share", call -> {
            String id = call.str("id", "");
            if (Content.article(call.store, id) == null && Content.topic(call.store, id) == null) return gone();
            call.store.contentShares.merge(id, 1, Integer::sum);
            Map<String, Object> r = FyServer.ok(null);
            r.remove("data");
            return r;
        });
    }

    // ---------------------------------------------------------------- app-level content

    private static void app(FyServer s) {
        s.post("notice/stopServingNotice", call ->
                FyServer.ok(Content.misc(call.store).get("stopServing")));
        s.post("me/gameNotice", call -> FyServer.ok(Content.misc(call.store).get("gameNotice")));
        s.post("statement", call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            // each statement by its type (disclaimer, serviceStatment, paymentStatement)
            JsonElement text = Content.misc(call.store).getAsJsonObject("statement").get(call.str("type", ""));
            if (text == null) return FyServer.fail("1004", "声明不存在");
            d.put("content", text.getAsString());
            return FyServer.ok(d);
        });
        s.post("update", call -> {
            JsonObject u = Content.misc(call.store).getAsJsonObject("update");
            String latest = s(u, "version");
            String mine = call.str("version", "0");
            Map<String, Object> d = new LinkedHashMap<>();
            // the app sends its version name's digits as one number (1.0.0 -> 100)
            boolean newer = parse(latest) > parse(mine);
            d.put("update", newer);
            d.put("forceUpdate", newer && u.get("forceUpdate").getAsBoolean());
            d.put("version", latest);
            d.put("updateContent", s(u, "updateContent"));
            d.put("downLoadUrl", Content.url(call, s(u, "downLoadUrl")));
            return FyServer.ok(d);
        });
        s.post("home/screen/advertising", call -> ad(call, "screen"));
        s.post("home/popup/advertising", call -> ad(call, "popup"));
    }

    /** The current ad of a kind (by "order" if the request sends one), or data null when none runs. */
    private static Map<String, Object> ad(FyServer.Call call, String kind) {
        long now = System.currentTimeMillis();
        int order = call.num("order", 0);
        for (JsonElement e : call.store.array("advertisements")) {
            JsonObject ad = e.getAsJsonObject();
            if (!kind.equals(s(ad, "kind"))) continue;
            if (order > 0 && ad.get("order").getAsInt() != order) continue;
            if (now < ad.get("startTime").getAsLong() || now > ad.get("endTime").getAsLong()) continue;
            JsonObject out = ad.deepCopy();
            out.remove("kind");
            out.addProperty("imgUrl", Content.base(call) + "h5/img/" + s(ad, "id") + ".png");
            out.addProperty("relationUrl", Content.url(call, s(ad, "relationUrl")));
            return FyServer.ok(out);
        }
        return FyServer.ok(null);
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
