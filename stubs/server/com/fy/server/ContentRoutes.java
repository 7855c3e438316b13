package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fy.server.Content.s;

/**
 * Content lists: home, special (risk express, search, relations), riskEye (the EyesWind tab),
 * information, dynamic, specialTopic, riskStatistics and goodwill. Lists page by the request's
 * "sort" cursor (the last page's miniSort/minSort) or pageIndex/pageSize; searches match "key";
 * "cid" narrows a list to one company.
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(FyServer s) {
        home(s);
        special(s);
        riskEye(s);
        information(s);
        dynamic(s);
        topics(s);
        statistics(s);
    }

    // ---------------------------------------------------------------- home

    private static void home(FyServer s) {
        s.post("home/bannerList", call -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : call.store.array("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("banner", Content.base(call) + "h5/img/banner-" + s(b, "_id") + ".png");
                b.addProperty("linkUrl", Content.url(call, s(b, "linkUrl")));
                out.add(b);
            }
            return Content.all(out);
        });
        s.post("home/v2/risk_recommended", call -> Content.list(call,
                Content.articles(call.store, "risk", "original", "news", "video"), a -> Content.info2(call, a)));
        s.post("home/newInformationList", call -> Content.list(call,
                Content.byCompany(call, Content.articles(call.store, "news", "announcement", "research")),
                a -> Content.info(call, a)));
        // InformationList2: {dataList, minSort} at the top level
        s.post("home/index", call -> {
            Content.Page p = Content.page(call, Content.articles(call.store, "news", "risk", "original"));
            List<Object> data = new ArrayList<>();
            for (JsonObject a : p.items) data.add(Content.info(call, a));
            Map<String, Object> r = FyServer.ok(null);
            r.remove("data");
            r.put("dataList", data);
            r.put("minSort", p.minSort);
            return r;
        });
        // RiskCalendarResult: which categories have items on the newest day of content
        s.post("home/risk_calendar", call -> FyServer.ok(calendar(call)));
        // BaseListBean<Information2>: the risk-daily cards (date in ms, content = the day's html parts)
        s.post("home/dayList", call -> {
            List<JsonObject> daily = Content.articles(call.store, "daily");
            return Content.list(call, daily, Content.withDayFlags(daily, a -> {
                Map<String, Object> m = Content.info2(call, a);
                m.put("content", Collections.singletonList(s(a, "html")));
                return m;
            }));
        });
        s.post("home/risk_calendar_hot", call -> FyServer.ok(redDots(call, false)));
        s.post("tip/v1/redDotHints", call -> FyServer.ok(redDots(call, true)));
        s.post("trending", call -> {
            List<JsonObject> all = Content.articles(call.store, "news", "risk", "original");
            all.sort((a, b) -> call.store.likeCount(b) - call.store.likeCount(a));
            return Content.list(call, ranked(all), a -> rankedShape(call, a, false));
        });
    }

    private static Map<String, Object> calendar(FyServer.Call call) {
        List<JsonObject> all = Content.articles(call.store);
        String newestDay = Content.dayText(all.get(0).get("date").getAsLong());
        java.util.Set<String> today = new java.util.HashSet<>();
        for (JsonObject a : all) {
            if (Content.dayText(a.get("date").getAsLong()).equals(newestDay)) today.add(category(a));
        }
        Map<String, Object> risk = new LinkedHashMap<>();
        for (String k : new String[]{"punish", "risk", "supervise"}) risk.put(k, today.contains(k));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"news", "announcement", "research", "investor", "policy"}) info.put(k, today.contains(k));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("newRiskCalendar", today.contains("daily") || risk.containsValue(true));
        d.put("risk", risk);
        d.put("info", info);
        return d;
    }

    /**
     * RiskCalendarData: a flag per category that has items newer than the ones this user was last
     * told about; the hints (markSeen) then count them as told.
     */
    private static Map<String, Object> redDots(FyServer.Call call, boolean markSeen) {
        Map<String, Long> seen = call.store.contentSeen.computeIfAbsent(call.store.contentUserKey(call),
                k -> new LinkedHashMap<>());
        Map<String, Long> newest = new LinkedHashMap<>();
        for (JsonObject a : Content.articles(call.store)) {
            String cat = category(a);
            newest.merge(cat, a.get("sort").getAsLong(), Math::max);
        }
        Map<String, Boolean> flag = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : newest.entrySet()) {
            flag.put(e.getKey(), e.getValue() > seen.getOrDefault(e.getKey(), 0L));
        }
        Map<String, Object> risk = new LinkedHashMap<>();
        risk.put("punish", flag.getOrDefault("punish", false));
        risk.put("risk", flag.getOrDefault("risk", false));
        risk.put("supervise", flag.getOrDefault("supervise", false));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"news", "announcement", "research", "investor", "policy"}) {
            info.put(k, flag.getOrDefault(k, false));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("newRiskCalendar", flag.getOrDefault("daily", false) || risk.containsValue(true));
        d.put("risk", risk);
        d.put("info", info);
        if (markSeen) seen.putAll(newest);
        return d;
    }

    private static String category(JsonObject a) {
        String kind = s(a, "kind");
        if ("risk".equals(kind)) {
            String code = a.getAsJsonArray("tags").size() == 0 ? ""
                    : s(a.getAsJsonArray("tags").get(0).getAsJsonObject(), "code");
            if ("punish".equals(code)) return "punish";
            if ("inquiry".equals(code)) return "supervise";
            return "risk";
        }
        if ("qa".equals(kind)) return "investor";
        return kind;
    }

    // ---------------------------------------------------------------- special

    private static void special(FyServer s) {
        s.post("special/topSearch", call -> {
            List<Object> out = new ArrayList<>();
            long n = 1;
            for (JsonElement e : Content.misc(call.store).getAsJsonArray("topSearch")) {
                JsonObject c = Content.company(call.store, e.getAsString());
                if (c == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("_id", n++);
                m.put("cid", s(c, "cid"));
                m.put("keyName", s(c, "shortName"));
                m.put("code", s(c, "code"));
                m.put("area", s(c, "prefix"));
                out.add(m);
            }
            return Content.all(out);
        });
        s.post("special/riskTracking", call -> Content.list(call,
                Content.byCompany(call, Content.articles(call.store, "risk")), a -> Content.info2(call, a)));
        s.post("special/riskSummary", call -> Content.all(riskSummary(call, Content.byCompany(call,
                Content.articles(call.store, "risk")))));
        s.post("special/newInformationList", call -> {
            // a stock's filtered risk lists (FreeOptionRiskInfoFragment) send condition {punish|supervise|risk:
            // type codes}: its risks of those kinds (penalties, regulators' letters, lawsuits)
            JsonElement condition = call.body.get("condition");
            if (condition != null && condition.isJsonObject() && condition.getAsJsonObject().size() > 0) {
                List<String> wanted = new ArrayList<>();
                for (String key : condition.getAsJsonObject().keySet()) {
                    wanted.add("punish".equals(key) ? "处罚" : "supervise".equals(key) ? "监管问询" : "risk".equals(key) ? "诉讼" : key);
                }
                return Content.list(call, Content.filter(Content.byCompany(call, Content.articles(call.store, "risk")),
                        a -> wanted.contains(s(a, "riskType"))), a -> Content.info(call, a));
            }
            return Content.list(call, Content.byCompany(call, Content.articles(call.store, "news", "announcement", "research")),
                    a -> Content.info(call, a));
        });
        // the company (cid) and the related one of the pair the risk atlas sends (rCid, rRelationship),
        // or the company itself: the related company's risks
        s.post("special/relationCompanyRiskInfo", call -> {
            String cid = call.str("cid");
            JsonObject c = Content.company(call.store, cid);
            if (c == null) return FyServer.fail("1004", "公司不存在");
            JsonObject r = Content.company(call.store, call.str("rCid", cid));
            if (r == null) return FyServer.fail("1004", "公司不存在");
            List<JsonObject> risks = relatedRisks(call);
            Map<String, Object> rel = new LinkedHashMap<>();
            rel.put("cid", s(c, "cid"));
            rel.put("affectedCid", s(c, "cid"));
            rel.put("affected", s(c, "shortName"));
            rel.put("punishable", s(r, "shortName"));
            rel.put("sourceName", risks.isEmpty() ? "" : s(risks.get(0), "source"));
            rel.put("relation", s(r, "cid").equals(s(c, "cid")) ? "本公司" : call.str("rRelationship", "本公司"));
            rel.put("hasRelationList", !risks.isEmpty());
            rel.put("sort", 0);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("riskCount", risks.size());
            d.put("relation", rel);
            return FyServer.ok(d);
        });
        s.post("special/relationCompanyRiskListV2", call -> Content.list(call, relatedRisks(call), a -> Content.info2(call, a)));
        s.post("special/risk-demining", call -> {
            List<Map<String, Object>> stocks = new ArrayList<>();
            for (JsonObject c : Content.companies(call.store)) {
                int n = 0;
                for (JsonObject a : Content.articles(call.store, "risk")) if (Content.cids(a).contains(s(c, "cid"))) n++;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cid", s(c, "cid"));
                m.put("_id", s(c, "cid"));
                m.put("code", s(c, "code"));
                m.put("shortName", s(c, "shortName"));
                m.put("riskNum", n);
                stocks.add(m);
            }
            stocks.sort((a, b) -> (Integer) b.get("riskNum") - (Integer) a.get("riskNum"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", "风险排雷");
            d.put("summary", "近期风险事件较多的公司");
            d.put("stocks", stocks);
            return FyServer.ok(d);
        });
        FyServer.Handler search = call -> Content.paged(call, searchKind(call, Content.search(call, call.store,
                Content.byCompany(call, Content.articles(call.store)))), a -> Content.info(call, a));
        s.post("special/v2/search", search);
        s.post("information/v2/search", call -> Content.paged(call, searchKind(call, Content.search(call, call.store,
                Content.byCompany(call, Content.articles(call.store, "news", "announcement", "research", "qa", "policy")))),
                a -> Content.info(call, a)));
        s.post("special/v1/recommandList", call -> Content.paged(call,
                Content.byCompany(call, Content.articles(call.store, "news", "risk")), a -> Content.info(call, a)));
        s.post("special/hotInformationList", call -> {
            List<JsonObject> all = Content.byCompany(call, Content.articles(call.store, "news", "risk"));
            all.sort((a, b) -> call.store.likeCount(b) - call.store.likeCount(a));
            return Content.paged(call, ranked(all), a -> rankedShape(call, a, false));
        });
    }

    /** Copies of a ranked list whose sort is the rank (highest first), so the sort cursor pages through the ranking. */
    static List<JsonObject> ranked(List<JsonObject> all) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).deepCopy();
            a.addProperty("sort", all.size() - i);
            out.add(a);
        }
        return out;
    }

    /** An article of a ranked list in its list shape, carrying its rank as sort. */
    static Map<String, Object> rankedShape(FyServer.Call call, JsonObject ranked, boolean info2) {
        JsonObject a = Content.article(call.store, s(ranked, "id"));
        Map<String, Object> m = info2 ? Content.info2(call, a) : Content.info(call, a);
        m.put("sort", ranked.get("sort").getAsLong());
        return m;
    }

    /** "condition" (or "type") narrows a search to one kind: risk, news, original ... or its dataType number. */
    private static List<JsonObject> searchKind(FyServer.Call call, List<JsonObject> items) {
        JsonElement board = call.body.get("condition");
        if (board != null && board.isJsonObject()) return boardFilter(board.getAsJsonObject(), items);
        String c = call.str("condition", call.str("type", ""));
        if (c.isEmpty() || "0".equals(c) || "all".equals(c)) return items;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) {
            String kind = s(a, "kind");
            if (c.equals(kind) || c.equals(String.valueOf(Content.dataType(kind))) || c.equals(Content.origin(kind))) out.add(a);
        }
        return out;
    }

    /**
     * The risk board's condition {"punish": [...], "supervise": [...], "risk": [...]}: the risks of each
     * section (administrative penalty, supervision, lawsuit) whose list holds "all" or their sub type.
     */
    private static List<JsonObject> boardFilter(JsonObject condition, List<JsonObject> items) {
        String[][] sections = {{"punish", "处罚"}, {"supervise", "监管问询"}, {"risk", "诉讼"}};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) {
            if (!"risk".equals(s(a, "kind"))) continue;
            for (String[] section : sections) {
                JsonElement wanted = condition.get(section[0]);
                if (wanted == null || !wanted.isJsonArray() || !section[1].equals(s(a, "riskType"))) continue;
                for (JsonElement w : wanted.getAsJsonArray()) {
                    if ("all".equals(w.getAsString()) || w.getAsString().equals(s(a, "riskSubType"))) {
                        out.add(a);
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** RiskOverview per risk type: {label, value, detail: [{type, value, proportion}]} (detail by company). */
    private static List<Object> riskSummary(FyServer.Call call, List<JsonObject> risks) {
        Map<String, Map<String, Integer>> byType = new LinkedHashMap<>();
        for (JsonObject a : risks) {
            Map<String, Integer> m = byType.computeIfAbsent(s(a, "riskType"), k -> new LinkedHashMap<>());
            for (String cid : Content.cids(a)) {
                JsonObject c = Content.company(call.store, cid);
                m.merge(c == null ? cid : s(c, "shortName"), 1, Integer::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> e : byType.entrySet()) {
            int total = 0;
            for (int v : e.getValue().values()) total += v;
            List<Object> detail = new ArrayList<>();
            for (Map.Entry<String, Integer> d : e.getValue().entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", d.getKey());
                m.put("value", d.getValue());
                m.put("proportion", percent(d.getValue(), total));
                detail.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("label", e.getKey());
            m.put("value", (float) total);
            m.put("detail", detail);
            out.add(m);
        }
        return out;
    }

    static String percent(int part, int total) {
        return total == 0 ? "0%" : Math.round(part * 1000.0 / total) / 10.0 + "%";
    }

    // ---------------------------------------------------------------- riskEye (EyesWind)

    private static void riskEye(FyServer s) {
        s.post("riskEye/list", call -> Content.list(call, eyeItems(call), a -> eyeItem(call, a)));
        s.post("riskEye/search", call -> Content.list(call, Content.search(call, call.store, eyeItems(call)),
                a -> eyeItem(call, a)));
        s.post("riskEye/search_risk", call -> Content.list(call, Content.search(call, call.store,
                Content.byRiskCondition(call, Content.byCompany(call, Content.articles(call.store, "risk")))),
                a -> Content.info2(call, a)));
        s.post("riskEye/v2/search_news", call -> Content.list(call, Content.search(call, call.store,
                Content.byCompany(call, Content.articles(call.store, "news", "original", "video"))), a -> Content.info2(call, a)));
        s.post("riskEye/search_special", call -> Content.list(call, Content.search(call, call.store,
                topicsForSearch(call)), t -> Content.topicItem(call, t)));
        s.post("riskEye/search_all", call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            // The 全部 page shows news and originals only; videos are on its 新闻 page.
            d.put("newsDataList", firstShaped(call, Content.search(call, call.store,
                    Content.articles(call.store, "news", "original")), false));
            d.put("riskDataList", firstShaped(call, Content.search(call, call.store, Content.articles(call.store, "risk")), false));
            d.put("specialDataList", firstShaped(call, Content.search(call, call.store, topicsForSearch(call)), true));
            return FyServer.ok(d);
        });
        s.post("riskEye/risk-types", call -> Content.all(toList(call.store.array("risk_types"))));
        s.post("riskEye/play-video/{}", call -> {
            String id = call.path.substring(call.path.lastIndexOf('/') + 1);
            JsonObject a = Content.article(call.store, id);
            if (a == null || !"video".equals(s(a, "kind"))) return FyServer.fail("1004", "视频不存在");
            call.store.contentPlays.merge(id, 1, Integer::sum);
            return FyServer.ok(null);
        });
    }

    /** The EyesWind feed: originals (type 1) and videos (type 2); "type" narrows it. */
    private static List<JsonObject> eyeItems(FyServer.Call call) {
        String type = call.str("type", "");
        if ("1".equals(type) || "original".equals(type)) return Content.articles(call.store, "original");
        if ("2".equals(type) || "video".equals(type)) return Content.articles(call.store, "video");
        return Content.articles(call.store, "original", "video");
    }

    private static Map<String, Object> eyeItem(FyServer.Call call, JsonObject a) {
        Map<String, Object> m = Content.info(call, a);
        boolean video = "video".equals(s(a, "kind"));
        m.put("type", video ? 2 : 1);
        m.put("stick", "o01".equals(s(a, "id")));
        if (video) m.put("image", Content.base(call) + "h5/img/" + s(a, "id") + ".png");
        return m;
    }

    /** Topics with their article titles as searchable text. */
    private static List<JsonObject> topicsForSearch(FyServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Content.sortedTopics(call.store)) {
            StringBuilder text = new StringBuilder(s(t, "name"));
            for (JsonObject a : Content.topicItems(call.store, t)) text.append(' ').append(s(a, "title"));
            t.addProperty("title", text.toString());
            out.add(t);
        }
        return out;
    }

    private static List<Object> firstShaped(FyServer.Call call, List<JsonObject> items, boolean topics) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < items.size() && i < 3; i++) {
            out.add(topics ? Content.topicItem(call, items.get(i)) : Content.info2(call, items.get(i)));
        }
        return out;
    }

    static List<Object> toList(JsonArray a) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e);
        return out;
    }

    // ---------------------------------------------------------------- information

    private static void information(FyServer s) {
        s.post("information/newsList_v2", call -> Content.list(call,
                Content.byTags(call, Content.byCompany(call, Content.articles(call.store, "news"))), a -> Content.info2(call, a)));
        s.post("information/rolling_news", call -> Content.list(call,
                Content.articles(call.store, "news", "policy"), a -> Content.info2(call, a)));
        s.post("information/newsListByTag", call -> Content.list(call,
                Content.byTags(call, Content.byCompany(call, Content.articles(call.store, "news", "policy"))),
                a -> Content.info(call, a)));
        s.post("information/dayList", call -> {
            List<JsonObject> all = Content.byCompany(call, Content.articles(call.store, "news", "announcement"));
            return Content.list(call, all, Content.withDayFlags(all, a -> Content.info(call, a)));
        });
        String[][] kinds = {{"announcementList", "announcement"}, {"researchList", "research"}, {"allQAList", "qa"},
                {"policyList", "policy"}};
        for (String[] k : kinds) {
            s.post("information/" + k[0], call -> Content.list(call,
                    Content.byCompany(call, Content.articles(call.store, k[1])), a -> Content.info(call, a)));
        }
        for (String[] k : new String[][]{{"announcementList_v2", "announcement"}, {"researchList_v2", "research"}}) {
            s.post("information/" + k[0], call -> Content.list(call,
                    Content.byCompany(call, Content.articles(call.store, k[1])), a -> Content.info2(call, a)));
        }
    }

    // ---------------------------------------------------------------- dynamic

    private static void dynamic(FyServer s) {
        s.post("dynamic/types", call -> {
            String selected = call.str("type", "all");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : Content.misc(call.store).getAsJsonArray("dynamicTypes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("isSelect", selected.equals(s(t, "id")));
                out.add(t);
            }
            return Content.all(out);
        });
        // the feeds of what the signed-in user monitors: the watched companies and the followed topics;
        // newsList takes the watched companies' articles of the types sent, each type of dynamic/types
        // an article kind ("all", or none, takes news, original and risk)
        s.post("dynamic/newsList", call -> {
            List<String> types = StockRoutes.codes(call, "types");
            String[] kinds = types.isEmpty() || types.contains("all")
                    ? new String[]{"news", "original", "risk"} : types.toArray(new String[0]);
            return Content.list(call, watched(call, Content.articles(call.store, kinds)), a -> Content.info2(call, a));
        });
        s.post("dynamic/riskList", call -> Content.list(call,
                Content.byTags(call, watched(call, Content.articles(call.store, "risk"))),
                a -> Content.info2(call, a)));
        s.post("dynamic/specialList", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : Content.topics(call.store)) {
                if (!Content.followed(call).contains(s(t, "id"))) continue;
                for (JsonObject a : Content.topicItems(call.store, t)) if (!items.contains(a)) items.add(a);
            }
            items.sort((a, b) -> Long.compare(b.get("sort").getAsLong(), a.get("sort").getAsLong()));
            return Content.list(call, items, a -> Content.info2(call, a));
        });
        s.post("dynamic/panel", call -> {
            List<JsonObject> risks = watched(call, Content.articles(call.store, "risk"));
            java.util.Set<String> involved = new java.util.HashSet<>();
            for (JsonObject a : risks) involved.addAll(Content.cids(a));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", String.valueOf(StockRoutes.watchedCids(call).size()));
            d.put("involve", String.valueOf(involved.size()));
            d.put("riskNumber", String.valueOf(risks.size()));
            return FyServer.ok(d);
        });
    }

    /** The items about the request's company if it names one, else the companies the signed-in user watches (none for a guest). */
    private static List<JsonObject> watched(FyServer.Call call, List<JsonObject> items) {
        if (!call.str("cid", call.str("code", "")).isEmpty()) return Content.byCompany(call, items);
        List<String> cids = StockRoutes.watchedCids(call);
        return Content.filter(items, a -> Content.cids(a).stream().anyMatch(cids::contains));
    }

    // ---------------------------------------------------------------- specialTopic

    private static void topics(FyServer s) {
        s.post("specialTopic/original_list", call -> Content.list(call,
                Content.byCompany(call, Content.articles(call.store, "original")), a -> Content.info2(call, a)));
        s.post("specialTopic/recommend_topic", call -> Content.list(call, Content.sortedTopics(call.store),
                t -> Content.topicItem(call, t)));
        FyServer.Handler detail = call -> {
            JsonObject t = Content.topic(call.store, call.str("specialId", call.str("id", "")));
            if (t == null) return FyServer.fail("1004", "专题不存在");
            return FyServer.ok(Content.topicDetail(call, t));
        };
        s.post("specialTopic/special_detail", detail);
        s.post("detail/special", detail);
        s.post("specialTopic/special_content_list", call -> {
            JsonObject t = Content.topic(call.store, call.str("specialId", call.str("id", "")));
            if (t == null) return FyServer.fail("1004", "专题不存在");
            List<JsonObject> items = Content.topicItems(call.store, t);
            List<String> kinds = Content.columnKinds(call.str("column", ""));
            if (kinds != null) items = Content.filter(items, a -> kinds.contains(s(a, "kind")));
            return Content.list(call, items, a -> Content.info2(call, a));
        });
        FyServer.Handler focus = call -> {
            String id = call.str("specialId", call.str("id", ""));
            if (Content.topic(call.store, id) == null) return FyServer.fail("1004", "专题不存在");
            Store.User u = call.user();
            if (u == null) return FyServer.fail("1001", "请先登录");
            List<String> mine = AccountRoutes.idList(u, "focusSpecials");
            mine.remove(id);
            if ("POST".equals(call.method)) mine.add(id);
            // the EyesWind follow buttons take only this message as success
            return FyServer.reply("1", "success!", new LinkedHashMap<>());
        };
        s.post("specialTopic/special_focus", focus);
        s.delete("specialTopic/special_focus", focus);
    }

    // ---------------------------------------------------------------- riskStatistics, goodwill

    private static void statistics(FyServer s) {
        s.post("riskStatistics/risk_dashboard", call -> {
            List<JsonObject> risks = Content.articles(call.store, "risk");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", risks.size());
            d.put("companies", Content.companies(call.store).size());
            d.put("types", riskSummary(call, risks));
            return FyServer.ok(d);
        });
        // with a cid: one company's detail (an object); without: the ranking of companies (a list)
        s.post("riskStatistics/company", call -> {
            String cid = call.str("cid", "");
            if (!cid.isEmpty()) {
                JsonObject c = Content.company(call.store, cid);
                if (c == null) return FyServer.fail("1004", "公司不存在");
                Map<String, Object> d = companyRiskCount(call, c);
                d.put("types", riskSummary(call, Content.byCompany(call, Content.articles(call.store, "risk"))));
                // the stock page's counts (RiskNumResult): own and referred risks, those of the last
                // 30 days, and the highest and average totals over all companies (its gauge)
                int max = 1;
                int sum = 0;
                List<JsonObject> all = Content.companies(call.store);
                for (JsonObject o : all) {
                    int t = (int) companyRiskCount(call, o).get("total");
                    max = Math.max(max, t);
                    sum += t;
                }
                d.put("thirtyDayRiskNum", String.valueOf(StockRoutes.riskCount(call.store, s(c, "cid"), 30)));
                d.put("selfRiskNum", String.valueOf(d.get("self")));
                d.put("referRiskNum", String.valueOf(d.get("refer")));
                d.put("maxRiskNum", String.valueOf(max));
                d.put("avgRiskNum", String.valueOf(sum / Math.max(1, all.size())));
                return FyServer.ok(d);
            }
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject c : Content.companies(call.store)) {
                JsonObject r = FyServer.GSON.toJsonTree(companyRiskCount(call, c)).getAsJsonObject();
                ranked.add(r);
            }
            ranked.sort((a, b) -> b.get("total").getAsInt() - a.get("total").getAsInt());
            for (int i = 0; i < ranked.size(); i++) ranked.get(i).addProperty("sort", ranked.size() - i);
            return Content.list(call, ranked, r -> r);
        });
        s.post("riskStatistics/riskTypeAndTime", call -> {
            String cid = call.str("cid", "");
            if (Content.company(call.store, cid) == null) return FyServer.fail("1004", "公司不存在");
            long newest = Content.articles(call.store).get(0).get("date").getAsLong();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("threeMonths", pie(call, cid, newest - 90L * 86400000));
            d.put("sixMonths", pie(call, cid, newest - 182L * 86400000));
            d.put("year", pie(call, cid, newest - 365L * 86400000));
            d.put("all", pie(call, cid, 0));
            return FyServer.ok(d);
        });
        // the compared companies' risk counts; a signed-in user's compare counts for the compare tasks
        s.post("riskStatistics/company_compare", call -> {
            if (call.user() != null) PointsRoutes.event(call.store, call.user(), "compare");
            List<String> cids = idsOf(call, "cids");
            if (cids.isEmpty()) cids = idsOf(call, "cid");
            List<Object> counts = new ArrayList<>();
            List<Object> companies = new ArrayList<>();
            Map<String, List<Object>> byType = new LinkedHashMap<>();
            for (JsonElement e : call.store.array("risk_types")) {
                byType.put(s(e.getAsJsonObject(), "subject"), new ArrayList<>());
            }
            for (String cid : cids) {
                JsonObject c = Content.company(call.store, cid);
                if (c == null) return FyServer.fail("1004", "公司不存在: " + cid);
                Map<String, Object> n = companyRiskCount(call, c);
                Map<String, Object> rc = new LinkedHashMap<>();
                rc.put("company", s(c, "shortName"));
                rc.put("self", n.get("self"));
                rc.put("relate", n.get("refer"));
                counts.add(rc);
                Map<String, Object> cb = new LinkedHashMap<>();
                cb.put("cid", s(c, "cid"));
                cb.put("keyName", s(c, "shortName"));
                cb.put("code", s(c, "code"));
                cb.put("area", s(c, "prefix"));
                companies.add(cb);
                List<JsonObject> own = Content.filter(Content.articles(call.store, "risk"), a -> Content.cids(a).contains(cid));
                for (Map.Entry<String, List<Object>> t : byType.entrySet()) {
                    int k = 0;
                    for (JsonObject a : own) if (t.getKey().equals(s(a, "riskType"))) k++;
                    Map<String, Object> x = new LinkedHashMap<>();
                    x.put("label", s(c, "shortName"));
                    x.put("number", k);
                    x.put("percentage", percent(k, own.size()));
                    t.getValue().add(x);
                }
            }
            List<Object> typeChart = new ArrayList<>();
            for (Map.Entry<String, List<Object>> t : byType.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("riskType", t.getKey());
                m.put("company", t.getValue());
                typeChart.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("riskCountChart", counts);
            d.put("riskTypeChart", typeChart);
            d.put("companies", companies);
            return FyServer.ok(d);
        });
        s.post("goodwill/statistics", call -> {
            int[] edges = {0, 5, 10, 20, 40};
            String[] labels = {"5%以下", "5%-10%", "10%-20%", "20%-40%", "40%以上"};
            int[] net = new int[labels.length];
            int[] total = new int[labels.length];
            for (JsonElement e : Content.misc(call.store).getAsJsonArray("goodwill")) {
                JsonObject g = e.getAsJsonObject();
                double gw = g.get("goodwill").getAsDouble();
                net[bucket(edges, gw * 100 / g.get("netAssets").getAsDouble())]++;
                total[bucket(edges, gw * 100 / g.get("totalAssets").getAsDouble())]++;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", "2023-12-31");
            d.put("netAssets", entries(labels, net));
            d.put("totalAssets", entries(labels, total));
            return FyServer.ok(d);
        });
        s.post("goodwill/ranking", call -> {
            // type "totalAssets" ranks by the share of total assets, anything else by the share of net assets;
            // range "S" (个股) takes the caller's self-stocks only, anything else every company (A股)
            boolean byTotal = "totalAssets".equals(call.str("type")) || "2".equals(call.str("type")) || "T".equals(call.str("type"));
            List<String> own = "S".equals(call.str("range")) ? StockRoutes.watchedCids(call) : null;
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : Content.misc(call.store).getAsJsonArray("goodwill")) {
                if (own != null && !own.contains(s(e.getAsJsonObject(), "cid"))) continue;
                ranked.add(FyServer.GSON.toJsonTree(goodwill(call, e.getAsJsonObject())).getAsJsonObject());
            }
            String key = byTotal ? "totalAssetsProp" : "proportion";
            ranked.sort((a, b) -> Double.compare(num(b, key), num(a, key)));
            for (int i = 0; i < ranked.size(); i++) ranked.get(i).addProperty("sort", ranked.size() - i);
            return Content.list(call, ranked, r -> r);
        });
        s.post("goodwill/single", call -> {
            String cid = call.str("cid", "");
            for (JsonElement e : Content.misc(call.store).getAsJsonArray("goodwill")) {
                JsonObject g = e.getAsJsonObject();
                if (!cid.equals(s(g, "cid"))) continue;
                Map<String, Object> d = goodwill(call, g);
                JsonObject c = Content.company(call.store, cid);
                d.put("shortName", c == null ? "" : s(c, "shortName"));
                d.put("stockCode", c == null ? "" : s(c, "code"));
                d.put("rptDate", "2023-12-31");
                d.put("goodwill", g.get("goodwill").getAsFloat());
                d.put("proportion", (float) (g.get("goodwill").getAsDouble() * 100 / g.get("netAssets").getAsDouble()));
                // CompanyAssets.AssetItem series: one point per report date (rptDate, goodwill, proportion)
                Map<String, Object> na = new LinkedHashMap<>();
                na.put("rptDate", "2023-12-31");
                na.put("goodwill", g.get("goodwill").getAsFloat());
                na.put("proportion", (float) (g.get("goodwill").getAsDouble() * 100 / g.get("netAssets").getAsDouble()));
                Map<String, Object> ta = new LinkedHashMap<>();
                ta.put("rptDate", "2023-12-31");
                ta.put("goodwill", g.get("goodwill").getAsFloat());
                ta.put("proportion", (float) (g.get("goodwill").getAsDouble() * 100 / g.get("totalAssets").getAsDouble()));
                d.put("netAssets", new ArrayList<>(Arrays.asList(na)));
                d.put("totalAssets", new ArrayList<>(Arrays.asList(ta)));
                return FyServer.ok(d);
            }
            return FyServer.fail("1004", "暂无该公司商誉数据");
        });
    }

    /** The risks of the related company of the pair sent (rCid), else of the company (cid). */
    private static List<JsonObject> relatedRisks(FyServer.Call call) {
        String cid = call.str("rCid", call.str("cid", ""));
        return Content.filter(Content.articles(call.store, "risk"), a -> Content.cids(a).contains(cid));
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(s(o, key).replace("%", ""));
    }

    private static int bucket(int[] edges, double v) {
        int i = edges.length - 1;
        while (i > 0 && v < edges[i]) i--;
        return i;
    }

    private static List<Object> entries(String[] labels, int[] values) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("label", labels[i]);
            m.put("value", values[i]);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> goodwill(FyServer.Call call, JsonObject g) {
        double gw = g.get("goodwill").getAsDouble();
        double net = g.get("netAssets").getAsDouble();
        double total = g.get("totalAssets").getAsDouble();
        JsonObject c = Content.company(call.store, s(g, "cid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", s(g, "cid"));
        m.put("shortName", c == null ? "" : s(c, "shortName"));
        m.put("code", c == null ? "" : s(c, "code"));
        m.put("stockCode", c == null ? "" : s(c, "code"));
        m.put("date", "2023-12-31");
        m.put("goodwillAmount", String.format("%.2f亿", gw));
        m.put("incAttrpAmount", String.format("%.2f亿", net));
        m.put("incAttrpProp", String.format("%.2f%%", gw * 100 / net));
        m.put("proportion", String.format("%.2f", gw * 100 / net));
        m.put("totalAssetsAmount", String.format("%.2f亿", total));
        m.put("totalAssetsProp", String.format("%.2f", gw * 100 / total));
        return m;
    }

    /** RiskStatisticsItem of a company: risks of its own (self) and of the companies it shares news with (refer). */
    private static Map<String, Object> companyRiskCount(FyServer.Call call, JsonObject c) {
        String cid = s(c, "cid");
        int self = 0;
        int refer = 0;
        for (JsonObject a : Content.articles(call.store, "risk")) {
            List<String> cids = Content.cids(a);
            if (cids.contains(cid)) self++;
            else if (!cids.isEmpty() && sharesNews(call, cid, cids.get(0))) refer++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", cid);
        m.put("shortName", s(c, "shortName"));
        m.put("code", s(c, "code"));
        m.put("self", self);
        m.put("refer", refer);
        m.put("total", self + refer);
        return m;
    }

    private static boolean sharesNews(FyServer.Call call, String a, String b) {
        for (JsonObject t : Content.topics(call.store)) {
            boolean hasA = false;
            boolean hasB = false;
            for (JsonObject x : Content.topicItems(call.store, t)) {
                hasA |= Content.cids(x).contains(a);
                hasB |= Content.cids(x).contains(b);
            }
            if (hasA && hasB) return true;
        }
        return false;
    }

    /** PieStatistics of a company's risks since a time: self (its own) and refer (related companies). */
    private static Map<String, Object> pie(FyServer.Call call, String cid, long since) {
        Map<String, Integer> self = new LinkedHashMap<>();
        Map<String, Integer> refer = new LinkedHashMap<>();
        for (JsonObject a : Content.articles(call.store, "risk")) {
            if (a.get("date").getAsLong() < since) continue;
            List<String> cids = Content.cids(a);
            if (cids.contains(cid)) self.merge(s(a, "riskType"), 1, Integer::sum);
            else if (!cids.isEmpty() && sharesNews(call, cid, cids.get(0))) refer.merge(s(a, "riskType"), 1, Integer::sum);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("self", block(self, "自身风险", true));
        m.put("refer", block(refer, "关联风险", false));
        return m;
    }

    private static Map<String, Object> block(Map<String, Integer> counts, String title, boolean isSelf) {
        int total = 0;
        for (int v : counts.values()) total += v;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("label", e.getKey());
            m.put("number", e.getValue());
            m.put("percentage", percent(e.getValue(), total));
            list.add(m);
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("count", total);
        b.put("list", list);
        b.put("statisticsTitle", title);
        b.put("placeHolder", total == 0);
        b.put("isSelf", isSelf);
        return b;
    }

    /** A list of ids sent as a JSON array or a comma-separated text. */
    static List<String> idsOf(FyServer.Call call, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = call.body.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        } else {
            for (String x : e.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!x.trim().isEmpty()) out.add(x.trim());
            }
        }
        return out;
    }
}
