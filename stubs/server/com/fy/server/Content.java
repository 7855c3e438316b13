package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The content data (articles.json, topics.json, content_companies.json ...) and the shapes the app
 * parses it into: Information (date as text, "_id", "collect", "tagList") and Information2 (date in
 * epoch ms, "id", "collection", "tags", "origin"), InfoDetail, and the three list envelopes
 * (BaseListBean {data, page}, PagedResponse {data: {dataList, hasNextPage, minSort}}).
 * An article has a kind: news, risk, original, video, announcement, research, qa, policy, daily.
 */
final class Content {
    private Content() {
    }

    static final int PAGE_SIZE = 10;

    // ---------------------------------------------------------------- look-ups

    static List<JsonObject> articles(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("articles")) out.add(e.getAsJsonObject());
        out.sort((a, b) -> Long.compare(b.get("sort").getAsLong(), a.get("sort").getAsLong()));
        return out;
    }

    static List<JsonObject> articles(Store store, String... kinds) {
        List<String> k = Arrays.asList(kinds);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles(store)) if (k.contains(s(a, "kind"))) out.add(a);
        return out;
    }

    static JsonObject article(Store store, String id) {
        if (id == null) return null;
        for (JsonElement e : store.array("articles")) {
            if (id.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> topics(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("topics")) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject topic(Store store, String id) {
        for (JsonObject t : topics(store)) if (s(t, "id").equals(id)) return t;
        return null;
    }

    /** The articles of a topic, newest first. */
    static List<JsonObject> topicItems(Store store, JsonObject topic) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : topic.getAsJsonArray("items")) ids.add(e.getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles(store)) if (ids.contains(s(a, "id"))) out.add(a);
        return out;
    }

    /** A company by cid or code: the content's own list first, then the stock data (companies.json). */
    static JsonObject company(Store store, String cidOrCode) {
        if (cidOrCode == null) return null;
        for (String file : new String[]{"content_companies", "companies"}) {
            JsonElement data = store.data(file);
            if (!data.isJsonArray()) continue;
            for (JsonElement e : data.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject c = e.getAsJsonObject();
                if (cidOrCode.equals(s(c, "cid")) || cidOrCode.equals(s(c, "code"))) return c;
            }
        }
        return null;
    }

    static List<JsonObject> companies(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("content_companies")) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject misc(Store store) {
        return store.object("content_misc");
    }

    static List<String> cids(JsonObject a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("cids")) out.add(e.getAsString());
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---------------------------------------------------------------- the user's state

    /** Ids the signed-in user collected (Store.User.collections, shared with AccountRoutes' collect lists). */
    static List<String> collected(FyServer.Call call) {
        Store.User u = call.user();
        return u == null ? Collections.<String>emptyList() : u.collections;
    }

    /** When the user collected an article (AccountRoutes keeps the dates in settings "collectDates"). */
    @SuppressWarnings("unchecked")
    static Long collectDate(FyServer.Call call, String id) {
        Store.User u = call.user();
        if (u == null || !u.collections.contains(id)) return null;
        Object dates = u.settings.get("collectDates");
        Long d = dates instanceof Map ? ((Map<String, Long>) dates).get(id) : null;
        return d == null ? Long.valueOf(0) : d;
    }

    static int collectorCount(Store store, String id) {
        int n = 0;
        for (Store.User u : store.usersByPhone.values()) if (u.collections.contains(id)) n++;
        return n;
    }

    /** Topic ids the signed-in user follows (settings "focusSpecials", read by AccountRoutes' self/focus_special). */
    static List<String> followed(FyServer.Call call) {
        Store.User u = call.user();
        return u == null ? Collections.<String>emptyList() : AccountRoutes.idList(u, "focusSpecials");
    }

    // ---------------------------------------------------------------- filters from the request

    /** Keeps the items whose title, summary, text, company names or tags contain the request's "key". */
    static List<JsonObject> search(FyServer.Call call, Store store, List<JsonObject> items) {
        String key = call.str("key", call.str("keyword", call.str("keyWord", "")));
        if (key.trim().isEmpty()) return items;
        String k = key.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) {
            StringBuilder text = new StringBuilder();
            text.append(s(a, "title")).append(' ').append(s(a, "summary")).append(' ').append(s(a, "html"))
                    .append(' ').append(s(a, "name"));
            if (a.has("cids")) {
                for (String cid : cids(a)) {
                    JsonObject c = company(store, cid);
                    if (c != null) text.append(' ').append(s(c, "shortName")).append(' ').append(s(c, "code"))
                            .append(' ').append(s(c, "name"));
                }
            }
            if (a.has("tags")) text.append(' ').append(a.get("tags").toString());
            if (text.toString().toLowerCase(Locale.ROOT).contains(k)) out.add(a);
        }
        return out;
    }

    /** Keeps the items of the request's company ("cid", or "code"), if it names one. */
    static List<JsonObject> byCompany(FyServer.Call call, List<JsonObject> items) {
        String cid = call.str("cid", "");
        if (cid.isEmpty() && call.str("code") != null) {
            JsonObject c = company(call.store, call.str("code"));
            if (c != null) cid = s(c, "cid");
        }
        if (cid.isEmpty()) return items;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) if (cids(a).contains(cid)) out.add(a);
        return out;
    }

    /** Keeps the items carrying one of the tag codes or labels the request lists (tagKeyList, types, tag). */
    static List<JsonObject> byTags(FyServer.Call call, List<JsonObject> items) {
        List<String> wanted = new ArrayList<>();
        for (String key : new String[]{"tagKeyList", "types", "tag", "tagKey"}) {
            JsonElement e = call.body.get(key);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) wanted.add(x.getAsString());
            } else {
                for (String x : e.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) {
                    if (!x.trim().isEmpty()) wanted.add(x.trim());
                }
            }
        }
        if (wanted.isEmpty()) return items;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) {
            for (JsonElement t : a.getAsJsonArray("tags")) {
                JsonObject tag = t.getAsJsonObject();
                if (wanted.contains(s(tag, "code")) || wanted.contains(s(tag, "label"))) {
                    out.add(a);
                    break;
                }
            }
        }
        return out;
    }

    /** Keeps the risks whose sub type (or class) the request's "condition": {"risk": [...]} lists, if it lists any. */
    static List<JsonObject> byRiskCondition(FyServer.Call call, List<JsonObject> items) {
        JsonElement c = call.body.get("condition");
        JsonElement risk = c != null && c.isJsonObject() ? c.getAsJsonObject().get("risk") : null;
        if (risk == null || !risk.isJsonArray() || risk.getAsJsonArray().size() == 0) return items;
        List<String> wanted = new ArrayList<>();
        for (JsonElement x : risk.getAsJsonArray()) wanted.add(x.getAsString());
        return filter(items, a -> wanted.contains(s(a, "riskSubType")) || wanted.contains(s(a, "riskType")));
    }

    static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (keep.test(t)) out.add(t);
        return out;
    }

    // ---------------------------------------------------------------- paging

    static long lng(FyServer.Call call, String key, long def) {
        String v = call.str(key);
        if (v == null || v.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of a list (newest first): after the cursor "sort" (or miniSort/minSort) if sent, else by pageIndex (1-based). */
    static final class Page {
        final List<JsonObject> items = new ArrayList<>();
        boolean hasNext;
        long minSort;
        int pageIndex;
    }

    static Page page(FyServer.Call call, List<JsonObject> all) {
        int size = (int) lng(call, "pageSize", lng(call, "size", PAGE_SIZE));
        if (size <= 0) size = PAGE_SIZE;
        long cursor = lng(call, "sort", lng(call, "miniSort", lng(call, "minSort", 0)));
        int index = (int) lng(call, "pageIndex", lng(call, "pageNum", 1));
        if (index < 1) index = 1;
        List<JsonObject> rest = new ArrayList<>();
        if (cursor > 0) {
            for (JsonObject a : all) if (a.has("sort") && a.get("sort").getAsLong() < cursor) rest.add(a);
        } else {
            rest.addAll(all.subList(Math.min(all.size(), (index - 1) * size), all.size()));
        }
        Page p = new Page();
        for (int i = 0; i < rest.size() && i < size; i++) p.items.add(rest.get(i));
        p.hasNext = rest.size() > size;
        JsonObject last = p.items.isEmpty() ? null : p.items.get(p.items.size() - 1);
        p.minSort = last != null && last.has("sort") ? last.get("sort").getAsLong() : 0;
        p.pageIndex = index;
        return p;
    }

    /** BaseListBean: {status, message, data: [...], page: {hasNextPage, miniSort, pageIndex}}. */
    static Map<String, Object> list(FyServer.Call call, List<JsonObject> all, Function<JsonObject, Object> shape) {
        Page p = page(call, all);
        List<Object> data = new ArrayList<>();
        for (JsonObject a : p.items) data.add(shape.apply(a));
        Map<String, Object> reply = FyServer.ok(data);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("hasNextPage", p.hasNext);
        page.put("miniSort", p.minSort);
        page.put("pageIndex", p.pageIndex);
        reply.put("page", page);
        return reply;
    }

    /** PagedResponse: {status, message, data: {dataList: [...], hasNextPage, minSort}}. */
    static Map<String, Object> paged(FyServer.Call call, List<JsonObject> all, Function<JsonObject, Object> shape) {
        Page p = page(call, all);
        List<Object> data = new ArrayList<>();
        for (JsonObject a : p.items) data.add(shape.apply(a));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dataList", data);
        d.put("hasNextPage", p.hasNext);
        d.put("minSort", p.minSort);
        return FyServer.ok(d);
    }

    /** A whole (short) list with a single page. */
    static Map<String, Object> all(Collection<?> data) {
        Map<String, Object> reply = FyServer.ok(new ArrayList<>(data));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("hasNextPage", false);
        page.put("miniSort", 0);
        page.put("pageIndex", 1);
        reply.put("page", page);
        return reply;
    }

    // ---------------------------------------------------------------- shapes

    static String base(FyServer.Call call) {
        String host = call.request.getHeader("Host");
        return "http://" + (host == null ? "localhost" : host) + "/";
    }

    /** A server path made absolute (leaves empty and absolute values alone). */
    static String url(FyServer.Call call, String path) {
        if (path == null || path.isEmpty() || path.contains("://")) return path;
        return base(call) + path;
    }

    static String origin(String kind) {
        switch (kind) {
            case "risk":
                return "risk_risk";
            case "original":
                return "risk_original";
            case "video":
                return "risk_video";
            case "special":
                return "risk_special";
            case "daily":
                return "risk_daily";
            default:
                return "risk_news";
        }
    }

    /** dataType of an article: 1 news, 2 risk, 3 original, 4 video, 5 announcement, 6 research, 7 qa, 8 policy, 9 daily. */
    static int dataType(String kind) {
        List<String> kinds = Arrays.asList("news", "risk", "original", "video", "announcement", "research", "qa", "policy",
                "daily");
        return kinds.indexOf(kind) + 1;
    }

    static String dateText(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(ms));
    }

    static String dayText(long ms) {
        return dateText(ms).substring(0, 10);
    }

    static Map<String, Object> companyRef(Store store, String cid) {
        JsonObject c = company(store, cid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", cid);
        m.put("code", c == null ? "" : s(c, "code"));
        m.put("name", c == null ? "" : s(c, "name"));
        m.put("shortName", c == null ? "" : s(c, "shortName"));
        m.put("stockName", c == null ? "" : s(c, "shortName"));
        m.put("prefix", c == null ? "" : s(c, "prefix"));
        m.put("logo", "");
        m.put("status", "1");
        return m;
    }

    static List<Object> companyRefs(Store store, JsonObject a) {
        List<Object> out = new ArrayList<>();
        for (String cid : cids(a)) out.add(companyRef(store, cid));
        return out;
    }

    /** The fields both list shapes share. */
    private static Map<String, Object> common(FyServer.Call call, JsonObject a) {
        String kind = s(a, "kind");
        String key = call.store.contentUserKey(call);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", s(a, "title"));
        m.put("summary", s(a, "summary"));
        m.put("sort", a.get("sort").getAsLong());
        m.put("type", kind);
        m.put("dataType", dataType(kind));
        m.put("informationType", dataType(kind));
        m.put("messageType", kind);
        m.put("origin", origin(kind));
        m.put("image", url(call, s(a, "image")));
        m.put("url", base(call) + "h5/share/" + s(a, "id") + ".html");
        m.put("refer", s(a, "source"));
        m.put("riskType", s(a, "riskType"));
        m.put("punish", s(a, "punish"));
        m.put("question", s(a, "question"));
        m.put("answer", s(a, "answer"));
        m.put("status", "1");
        m.put("prohibited", false);
        m.put("thumbsUp", call.store.liked(s(a, "id"), key));
        m.put("thumbsUpCnt", call.store.likeCount(a));
        m.put("isRead", false);
        List<String> cids = cids(a);
        JsonObject first = cids.isEmpty() ? null : company(call.store, cids.get(0));
        m.put("cid", cids.isEmpty() ? "" : cids.get(0));
        m.put("code", first == null ? "" : s(first, "code"));
        m.put("shortName", first == null ? "" : s(first, "shortName"));
        m.put("name", first == null ? "" : s(first, "name"));
        m.put("companyList", companyRefs(call.store, a));
        m.put("companies", companyRefs(call.store, a));
        Long collected = collectDate(call, s(a, "id"));
        m.put("collectDate", collected == null ? 0 : collected);
        return m;
    }

    /** The shape of bean Information (also ExpressBean, RiskBean, RiskEyeItem): date as text. */
    static Map<String, Object> info(FyServer.Call call, JsonObject a) {
        Map<String, Object> m = common(call, a);
        m.put("_id", s(a, "id"));
        m.put("date", dateText(a.get("date").getAsLong()));
        m.put("collect", collected(call).contains(s(a, "id")));
        m.put("tagList", a.get("tags"));
        return m;
    }

    /** The shape of bean Information2: date in epoch ms. */
    static Map<String, Object> info2(FyServer.Call call, JsonObject a) {
        Map<String, Object> m = common(call, a);
        String id = s(a, "id");
        m.put("name", s(a, "title")); // Information2's name is the headline the lists show
        m.put("id", id);
        m.put("rid", id);
        m.put("date", a.get("date").getAsLong());
        m.put("collection", collected(call).contains(id));
        m.put("collectionCnt", collectorCount(call.store, id));
        m.put("tags", a.get("tags"));
        m.put("picture", url(call, s(a, "image")));
        if ("video".equals(s(a, "kind"))) {
            m.put("videoUrl", base(call) + "h5/share/" + id + ".html");
            m.put("videoCover", base(call) + "h5/img/" + id + ".png");
            m.put("duration", s(a, "duration"));
            m.put("playNumber", String.valueOf(call.store.playCount(a)));
        }
        if (a.has("authors")) {
            m.put("authorList", a.get("authors"));
            List<String> names = new ArrayList<>();
            for (JsonElement e : a.getAsJsonArray("authors")) names.add(s(e.getAsJsonObject(), "name"));
            m.put("authorNames", names);
        }
        return m;
    }

    /** Marks the first item of each day (dayFlag) in a list of shaped items. */
    static Function<JsonObject, Object> withDayFlags(List<JsonObject> all, Function<JsonObject, Object> shape) {
        return a -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) shape.apply(a);
            int i = all.indexOf(a);
            String day = dayText(a.get("date").getAsLong());
            m.put("dayFlag", i == 0 || !dayText(all.get(i - 1).get("date").getAsLong()).equals(day));
            m.put("dynamicinformationTitle", day);
            return m;
        };
    }

    /** A topic as a list item (Information2, origin risk_special). */
    static Map<String, Object> topicItem(FyServer.Call call, JsonObject t) {
        List<JsonObject> items = topicItems(call.store, t);
        JsonObject last = items.isEmpty() ? null : items.get(0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s(t, "id"));
        m.put("specialId", s(t, "id"));
        m.put("title", s(t, "name"));
        m.put("topicName", s(t, "name"));
        m.put("name", s(t, "name"));
        m.put("summary", s(t, "summary"));
        m.put("picture", base(call) + "h5/img/" + s(t, "id") + ".png");
        m.put("image", base(call) + "h5/img/" + s(t, "id") + ".png");
        m.put("origin", "risk_special");
        m.put("type", "special");
        m.put("contentNum", items.size());
        m.put("date", last == null ? 0 : last.get("date").getAsLong());
        m.put("sort", t.has("sort") ? t.get("sort").getAsLong() : 0);
        m.put("followerStatus", followed(call).contains(s(t, "id")));
        m.put("lastInfoId", last == null ? "" : s(last, "id"));
        m.put("lastInfoName", last == null ? "" : s(last, "title"));
        List<String> content = new ArrayList<>();
        for (int i = 0; i < items.size() && i < 3; i++) content.add(s(items.get(i), "title"));
        m.put("content", content);
        return m;
    }

    /** Topics carry no sort of their own: give them one (their order) so they page like articles. */
    static List<JsonObject> sortedTopics(Store store) {
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        for (JsonObject t : topics(store)) {
            JsonObject c = t.deepCopy();
            c.addProperty("sort", 1000 - 10 * n++);
            out.add(c);
        }
        return out;
    }

    /** The shape of bean InfoDetail for an article. */
    static Map<String, Object> detail(FyServer.Call call, JsonObject a) {
        String id = s(a, "id");
        String key = call.store.contentUserKey(call);
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> cids = cids(a);
        m.put("cid", cids.isEmpty() ? "" : cids.get(0));
        m.put("name", s(a, "title"));
        m.put("head", s(a, "title"));
        m.put("origin", origin(s(a, "kind")));
        m.put("html", s(a, "html"));
        m.put("friendlyDate", dateText(a.get("date").getAsLong()));
        m.put("publisher", s(a, "source"));
        m.put("summary", s(a, "summary"));
        m.put("url", base(call) + "h5/share/" + id + ".html");
        m.put("picture", url(call, s(a, "image")));
        m.put("thumbsUp", call.store.liked(id, key));
        m.put("thumbsUpCnt", call.store.likeCount(a));
        m.put("collection", collected(call).contains(id));
        // an official notice: the attachments it came with (files) or, with none, a link to its page
        m.put("showPdf", a.has("attachments"));
        m.put("followerStatus", false);
        m.put("followersNum", 0);
        m.put("contentNum", 0);
        JsonArray tags = a.getAsJsonArray("tags");
        m.put("tag", tags.size() == 0 ? "" : s(tags.get(0).getAsJsonObject(), "label"));
        m.put("tags", tags);
        List<Object> files = new ArrayList<>();
        if (a.has("attachments")) {
            for (JsonElement f : a.getAsJsonArray("attachments")) files.add(base(call) + "h5/file/" + f.getAsString());
        }
        m.put("attachments", files);
        m.put("contents", new ArrayList<>(Collections.singletonList(s(a, "html"))));
        m.put("images", new ArrayList<>());
        m.put("columns", new ArrayList<>());
        m.put("companies", companyRefs(call.store, a));
        m.put("authors", a.has("authors") ? a.get("authors") : new JsonArray());
        // related: other articles on the same companies
        List<Object> related = new ArrayList<>();
        for (JsonObject o : articles(call.store)) {
            if (o == a || s(o, "id").equals(id) || related.size() >= 3) continue;
            for (String cid : cids(o)) {
                if (cids.contains(cid)) {
                    related.add(info2(call, o));
                    break;
                }
            }
        }
        m.put("relationNews", related);
        List<Object> relations = new ArrayList<>();
        int n = 0;
        for (String cid : cids) {
            JsonObject c = company(call.store, cid);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("cid", cid);
            r.put("affectedCid", cid);
            r.put("affected", c == null ? "" : s(c, "shortName"));
            r.put("punishable", c == null ? "" : s(c, "shortName"));
            r.put("sourceName", s(a, "source"));
            r.put("relation", "本公司");
            r.put("hasRelationList", true); // detail/v2/relation lists the companies of any article
            r.put("sort", n++);
            relations.add(r);
        }
        m.put("relations", relations);
        return m;
    }

    /** The shape of bean InfoDetail for a topic. */
    static Map<String, Object> topicDetail(FyServer.Call call, JsonObject t) {
        String id = s(t, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        List<JsonObject> items = topicItems(call.store, t);
        m.put("cid", "");
        m.put("name", s(t, "name"));
        m.put("head", s(t, "name"));
        m.put("origin", "risk_special");
        m.put("summary", s(t, "summary"));
        m.put("html", "<p>" + s(t, "summary") + "</p>");
        m.put("friendlyDate", items.isEmpty() ? "" : dateText(items.get(0).get("date").getAsLong()));
        m.put("publisher", "风眼专题");
        m.put("picture", base(call) + "h5/img/" + id + ".png");
        m.put("url", base(call) + "h5/share/" + id + ".html");
        boolean followed = followed(call).contains(id);
        m.put("followerStatus", followed);
        m.put("followersNum", t.get("followers").getAsInt() + (followed ? 1 : 0));
        m.put("contentNum", items.size());
        m.put("thumbsUp", false);
        m.put("thumbsUpCnt", 0);
        m.put("collection", false);
        m.put("showPdf", false);
        m.put("columns", t.get("columns"));
        m.put("tags", new JsonArray());
        m.put("tag", "");
        m.put("attachments", new ArrayList<>());
        m.put("images", new ArrayList<>());
        List<String> contents = new ArrayList<>();
        for (JsonObject a : items) contents.add(s(a, "title"));
        m.put("contents", contents);
        Map<String, JsonObject> cos = new LinkedHashMap<>();
        for (JsonObject a : items) for (String cid : cids(a)) cos.put(cid, a);
        List<Object> companies = new ArrayList<>();
        for (String cid : cos.keySet()) companies.add(companyRef(call.store, cid));
        m.put("companies", companies);
        List<Object> news = new ArrayList<>();
        for (int i = 0; i < items.size() && i < 3; i++) news.add(info2(call, items.get(i)));
        m.put("relationNews", news);
        m.put("relations", new ArrayList<>());
        m.put("authors", new ArrayList<>());
        return m;
    }

    /** Column names of a topic map to article kinds. */
    static List<String> columnKinds(String column) {
        Map<String, List<String>> m = new HashMap<>();
        m.put("风险", Collections.singletonList("risk"));
        m.put("资讯", Arrays.asList("news", "announcement", "research", "policy", "qa"));
        m.put("原创", Collections.singletonList("original"));
        m.put("视频", Collections.singletonList("video"));
        return m.get(column);
    }
}
