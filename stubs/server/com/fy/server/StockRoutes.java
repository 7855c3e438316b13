package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stocks: the self-stock (watch) list of each user, quotes over HTTP, indices, the company (F10)
 * pages and the stock list download. Data: companies.json (the companies, their F10 data and the
 * quote seeds) and indices.json; prices come from {@link Quotes}. The live quote socket is
 * {@link QuoteSocket}. Self-stocks are kept per user (by phone when signed in, else per token
 * header, else one guest list) while the server runs.
 */
final class StockRoutes {
    private StockRoutes() {
    }

    /** One watch list: the cids in order, the pinned ones, the chosen indices. */
    static final class Watch {
        final List<String> cids = new ArrayList<>();
        final List<String> pinned = new ArrayList<>();
        final Set<String> indices = new LinkedHashSet<>(Arrays.asList("000001", "399001", "399006"));

        /** Pinned first (latest pin on top), then the rest in order. */
        List<String> ordered() {
            List<String> out = new ArrayList<>();
            for (int i = pinned.size() - 1; i >= 0; i--) if (cids.contains(pinned.get(i))) out.add(pinned.get(i));
            for (String c : cids) if (!out.contains(c)) out.add(c);
            return out;
        }
    }

    static void register(FyServer s) {
        Quotes quotes = new Quotes(s.store);
        Map<String, Watch> watches = s.store.watches;

        // ---------------------------------------------------------------- self-stocks
        FyServer.Handler list = call -> {
            Watch w = watch(call, watches);
            return stockItems(call, quotes, w.ordered(), w);
        };
        s.post("self/stockList", list);
        s.post("self/v1/stockList", list);
        s.post("home/selfStockList", list);
        s.post("home/selfStockQuotesList", list);

        s.post("self/selfStock", call -> {
            JsonObject c = company(call.store, cidOf(call));
            if (c == null) return FyServer.fail("2", "没有这只股票");
            Watch w = watch(call, watches);
            String cid = c.get("cid").getAsString();
            if (!w.cids.contains(cid)) w.cids.add(0, cid);
            return FyServer.ok(stockItem(call, quotes, c, w));
        });
        FyServer.Handler remove = call -> {
            Watch w = watch(call, watches);
            List<String> gone = codes(call, "cids");
            if (gone.isEmpty()) gone = codes(call, "cid");
            if (gone.isEmpty()) gone = codes(call, "code");
            // answers with the stocks removed: the app drops those from its FreeStockDao (CompanyResult 5)
            List<String> removed = new ArrayList<>();
            for (String g : gone) {
                JsonObject c = company(call.store, g);
                if (c == null) continue;
                if (w.cids.remove(c.get("cid").getAsString())) removed.add(c.get("cid").getAsString());
                w.pinned.remove(c.get("cid").getAsString());
            }
            return stockItems(call, quotes, removed, w);
        };
        s.delete("self/selfStock", remove);
        s.delete("self/v1/stockDel", remove);
        s.post("self/selfStockStick", call -> {
            JsonObject c = company(call.store, cidOf(call));
            if (c == null) return FyServer.fail("2", "没有这只股票");
            Watch w = watch(call, watches);
            String cid = c.get("cid").getAsString();
            if (!w.cids.contains(cid)) w.cids.add(0, cid);
            String flag = call.str("isStick", call.str("stick", call.str("type", "")));
            boolean stick = flag.isEmpty() ? !w.pinned.contains(cid) : "true".equals(flag) || "1".equals(flag);
            w.pinned.remove(cid);
            if (stick) w.pinned.add(cid);
            return FyServer.ok(null);
        });
        s.post("self/stockSort", call -> {
            Watch w = watch(call, watches);
            List<String> order = new ArrayList<>();
            for (String g : codes(call, "cids")) {
                JsonObject c = company(call.store, g);
                if (c != null && !order.contains(c.get("cid").getAsString())) order.add(c.get("cid").getAsString());
            }
            if (order.isEmpty()) return FyServer.fail("2", "cids 为空");
            for (String old : w.cids) if (!order.contains(old)) order.add(old);
            w.cids.clear();
            w.cids.addAll(order);
            return FyServer.ok(null);
        });
        s.post("self/stock", call -> {
            JsonObject c = company(call.store, cidOf(call));
            if (c == null) return FyServer.fail("2", "没有这只股票");
            Watch w = watch(call, watches);
            Map<String, Object> m = stockItem(call, quotes, c, w);
            // FreeOptionStockBean.FreeOptionStockItem: the neighbours in the watch list, for the swipe
            List<String> order = w.ordered();
            int i = order.indexOf(str(c, "cid"));
            m.put("last", i > 0 ? order.get(i - 1) : null);
            m.put("next", i >= 0 && i < order.size() - 1 ? order.get(i + 1) : null);
            m.put("selected", i >= 0);
            return FyServer.ok(m);
        });
        s.post("self/stockFilter", call -> {
            String key = call.str("condition", call.str("keyword", call.str("key", ""))).trim().toLowerCase();
            Watch w = watch(call, watches);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : call.store.array("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (!key.isEmpty() && !(str(c, "code").contains(key) || str(c, "shortName").contains(key)
                        || str(c, "firstSpell").toLowerCase().contains(key) || str(c, "name").contains(key))) continue;
                Map<String, Object> m = filterItem(c);
                m.put("selected", w.cids.contains(str(c, "cid")));
                out.add(m);
            }
            return Content.all(out);
        });

        // ---------------------------------------------------------------- quotes
        s.post("self/realTimeStockQuotes", call -> {
            List<Object> out = new ArrayList<>();
            for (String code : codes(call, "codes")) {
                Quotes.Instrument in = quotes.stock(code);
                if (in != null) out.add(quotes.status(in));
            }
            return Content.all(out);
        });
        FyServer.Handler quota = call -> {
            String id = cidOf(call);
            if (id == null) {
                List<String> codes = codes(call, "codes");
                id = codes.isEmpty() ? null : codes.get(0);
            }
            JsonObject c = company(call.store, id);
            if (c == null) return FyServer.fail("2", "没有这只股票");
            Quotes.Instrument in = quotes.stock(str(c, "code"));
            Map<String, Object> m = quotes.stockQuota(in);
            m.put("selected", watch(call, watches).cids.contains(str(c, "cid")));
            m.put("monthlyRiskNum", riskCount(call.store, str(c, "cid"), 30));
            return FyServer.ok(m);
        };
        s.post("self/stockQuotes", quota);
        s.post("company/stock_detail", quota);
        s.post("refreshQuotes", call -> {
            List<String> codes = codes(call, "codes");
            List<String> cids = new ArrayList<>();
            for (String code : codes) {
                JsonObject c = company(call.store, code);
                if (c != null) cids.add(str(c, "cid"));
            }
            Watch w = watch(call, watches);
            return stockItems(call, quotes, codes.isEmpty() ? w.ordered() : cids, w);
        });

        // ---------------------------------------------------------------- indices
        FyServer.Handler indexList = call -> {
            Watch w = watch(call, watches);
            List<String> codes = codes(call, "codes");
            List<Object> out = new ArrayList<>();
            for (Quotes.Instrument in : quotes.indexList()) {
                if (!codes.isEmpty() && !codes.contains(in.code) && !codes.contains("index_" + in.code)) continue;
                out.add(quotes.broader(in, w.indices.contains(in.code)));
            }
            return Content.all(out);
        };
        s.post("self/indexList", indexList);
        s.post("self/indexQuotes", indexList);
        s.post("home/indexSelected", call -> {
            Watch w = watch(call, watches);
            List<Object> out = new ArrayList<>();
            for (Quotes.Instrument in : quotes.indexList()) {
                if (w.indices.contains(in.code)) out.add(quotes.indexItem(in, true));
            }
            return Content.all(out);
        });
        s.post("home/indexMore", call -> {
            Watch w = watch(call, watches);
            List<Object> items = new ArrayList<>();
            for (Quotes.Instrument in : quotes.indexList()) items.add(quotes.indexItem(in, w.indices.contains(in.code)));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("index", items);
            return FyServer.ok(d);
        });
        FyServer.Handler indexSetting = call -> {
            List<String> codes = codes(call, "codes");
            if (codes.isEmpty()) codes = codes(call, "code");
            Watch w = watch(call, watches);
            Set<String> chosen = new LinkedHashSet<>();
            for (String code : codes) {
                if (quotes.index(code) != null) chosen.add(Quotes.plain(code));
            }
            if (chosen.isEmpty()) return FyServer.fail("2", "请选择指数");
            w.indices.clear();
            w.indices.addAll(chosen);
            return FyServer.ok(null);
        };
        s.post("self/indexSetting", indexSetting);
        s.post("home/indexDefine", indexSetting);

        // ---------------------------------------------------------------- news of the self-stocks
        s.post("self/newsList", call -> selfArticles(call, watches, "news"));
        s.post("self/announcementList", call -> selfArticles(call, watches, "announcement"));
        s.post("self/researchList", call -> selfArticles(call, watches, "research"));
        s.post("self/qaList", call -> selfArticles(call, watches, "qa"));
        s.post("self/collectList", call -> {
            List<JsonObject> items = collectedOfCompany(call);
            return Content.list(call, items, a -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("_id", Content.s(a, "id"));
                m.put("date", Content.dateText(a.get("date").getAsLong()));
                m.put("title", Content.s(a, "title"));
                m.put("content", Content.s(a, "summary"));
                return m;
            });
        });
        s.post("self/v2/collectList", call -> Content.list(call, collectedOfCompany(call), a -> Content.info(call, a)));

        // ---------------------------------------------------------------- company (F10)
        s.post("company/v1/summary", call -> withCompany(call, c -> summary(c)));
        s.post("company/detail", call -> withCompany(call, c -> detail(c)));
        s.post("company/topExecutivesList", call -> withCompany(call, c -> pagedList(call, c.getAsJsonArray("executives"))));
        s.post("company/holdingsList", call -> withCompany(call, c -> pagedList(call, c.getAsJsonArray("holdings"))));
        FyServer.Handler holders = call -> withCompany(call, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("shareholder", c.getAsJsonArray("shareholders"));
            d.put("tradableShareholder", c.getAsJsonArray("tradableShareholders"));
            return FyServer.ok(d);
        });
        s.post("company/shareholdersList", holders);
        s.post("company/tradableShareholderList", holders);
        s.post("company/lockupExpirationList", call -> withCompany(call, c -> pagedList(call, c.getAsJsonArray("lockups"))));
        s.post("company/stockPledgeList", call -> withCompany(call, c -> pagedList(call, c.getAsJsonArray("pledges"))));
        s.post("company/graph_share_info", call -> withCompany(call, c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", Content.base(call) + "risk_graph.html?cid=" + str(c, "cid"));
            d.put("title", str(c, "shortName") + "风险图谱");
            d.put("content", str(c, "shortName") + "(" + str(c, "code") + ")的关联公司与风险一图看清");
            d.put("imageUrl", "");
            return FyServer.ok(d);
        }));

        // ---------------------------------------------------------------- the stock list download
        s.get("data/stockJson.zip", call -> new FyServer.Body("application/zip", stockZip(call.store)));

        // ---------------------------------------------------------------- the live quotes (same prices)
        QuoteSocket.register(s, quotes);
    }

    // ---------------------------------------------------------------- helpers

    interface Shape {
        Object apply(JsonObject company) throws Exception;
    }

    private static Object withCompany(FyServer.Call call, Shape shape) throws Exception {
        JsonObject c = company(call.store, cidOf(call));
        if (c == null) return FyServer.fail("2", "没有这家公司");
        return shape.apply(c);
    }

    /** The companies a signed-in user watches (monitors), in order; none for a guest. */
    static List<String> watchedCids(FyServer.Call call) {
        return call.user() == null ? new ArrayList<>() : watch(call, call.store.watches).ordered();
    }

    static Watch watch(FyServer.Call call, Map<String, Watch> watches) {
        Store.User u = call.user();
        String token = call.request.getHeader("token");
        String key = u != null ? "u:" + u.phone : token != null && !token.isEmpty() ? "t:" + token : "guest";
        return watches.computeIfAbsent(key, k -> new Watch());
    }

    static String cidOf(FyServer.Call call) {
        String id = call.str("cid");
        if (id == null || id.isEmpty()) id = call.str("code");
        if (id == null || id.isEmpty()) id = call.str("id");
        return id == null || id.isEmpty() ? null : id;
    }

    /** A company of companies.json by cid or code ("sh600101" and "index_" prefixes are dropped). */
    static JsonObject company(Store store, String id) {
        if (id == null) return null;
        String code = Quotes.plain(id);
        for (JsonElement e : store.array("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(str(c, "cid")) || code.equals(str(c, "code"))) return c;
        }
        return null;
    }

    /** A list parameter sent as a JSON array, a comma-separated string or one value. */
    static List<String> codes(FyServer.Call call, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = call.body.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            e = new JsonParser().parse(e.getAsString());
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString().trim());
        } else {
            for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return Quotes.str(o, key, "");
    }

    /** StockItem of one company with its quote. */
    static Map<String, Object> stockItem(FyServer.Call call, Quotes quotes, JsonObject c, Watch w) {
        Quotes.Instrument in = quotes.stock(str(c, "code"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", str(c, "cid"));
        m.put("cid", str(c, "cid"));
        m.put("code", str(c, "code"));
        m.put("shortName", str(c, "shortName"));
        m.put("now", Quotes.f2(in.price));
        m.put("amplitude", Quotes.pct(in.changePercent()));
        m.put("regulation", Quotes.f2(in.change()));
        m.put("high", Quotes.f2(in.high));
        m.put("low", Quotes.f2(in.low));
        m.put("yestodayClosingPrice", Quotes.f2(in.preClose));
        m.put("status", "normal");
        m.put("suspension", false);
        m.put("unread", 0);
        m.put("riskNum", riskCount(call.store, str(c, "cid"), 30));
        m.put("isStick", w != null && w.pinned.contains(str(c, "cid")));
        m.put("isSelf", w != null && w.cids.contains(str(c, "cid")));
        return m;
    }

    static Map<String, Object> stockItems(FyServer.Call call, Quotes quotes, List<String> cids, Watch w) {
        List<Object> out = new ArrayList<>();
        for (String cid : cids) {
            JsonObject c = company(call.store, cid);
            if (c == null) continue;
            out.add(stockItem(call, quotes, c, w));
        }
        return Content.all(out);
    }

    /**
     * Risk articles (content data) of a company in the last days, counted back from the newest risk
     * article (the sample articles carry fixed dates).
     */
    static int riskCount(Store store, String cid, int days) {
        List<JsonObject> risks = Content.articles(store, "risk");
        long newest = 0;
        for (JsonObject a : risks) newest = Math.max(newest, a.get("date").getAsLong());
        long since = newest - days * 86400000L;
        int n = 0;
        for (JsonObject a : risks) {
            if (Content.cids(a).contains(cid) && a.get("date").getAsLong() >= since) n++;
        }
        return n;
    }

    static Map<String, Object> filterItem(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", str(c, "cid"));
        m.put("code", str(c, "code"));
        m.put("shortName", str(c, "shortName"));
        m.put("prefix", str(c, "prefix"));
        m.put("firstSpell", str(c, "firstSpell"));
        m.put("priority", 0);
        m.put("selected", false);
        return m;
    }

    /** BaseListBean of a company's list, paged by pageIndex/pageSize (all of it without them). */
    static Map<String, Object> pagedList(FyServer.Call call, JsonArray all) {
        int size = call.num("pageSize", 20);
        int index = Math.max(1, call.num("pageIndex", 1));
        JsonArray page = Store.page(all, index, size);
        Map<String, Object> reply = FyServer.ok(page);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("hasNextPage", index * size < all.size());
        p.put("miniSort", 0);
        p.put("pageIndex", index);
        reply.put("page", p);
        return reply;
    }

    /** F10OverviewBean.OverviewData. */
    static Map<String, Object> summary(JsonObject c) {
        JsonObject q = c.getAsJsonObject("quote");
        JsonObject o = c.getAsJsonObject("overview");
        JsonArray holders = c.getAsJsonArray("shareholders");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", str(c, "name"));
        info.put("address", str(o, "address"));
        info.put("introduction", str(o, "introduction"));
        info.put("holdingsCount", c.getAsJsonArray("holdings").size());
        info.put("number", Quotes.f2(q.get("totalShares").getAsDouble()) + "亿股");
        info.put("circulation", Quotes.f2(q.get("floatShares").getAsDouble()) + "亿股");
        info.put("firstShareholders", holders.size() > 0 ? str(holders.get(0).getAsJsonObject(), "name") : "");
        List<Object> companyList = new ArrayList<>();
        for (JsonElement h : c.getAsJsonArray("holdings")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", str(h.getAsJsonObject(), "companyName"));
            m.put("proportion", str(h.getAsJsonObject(), "proportion"));
            companyList.add(m);
        }
        info.put("companyList", companyList);
        List<Object> structure = new ArrayList<>();
        double tot = q.get("totalShares").getAsDouble();
        double flt = q.get("floatShares").getAsDouble();
        structure.add(pair("总股本", Quotes.f2(tot) + "亿股"));
        structure.add(pair("流通A股", Quotes.f2(flt) + "亿股"));
        structure.add(pair("限售股份", Quotes.f2(tot - flt) + "亿股"));
        List<Object> business = new ArrayList<>();
        int[] colors = {0xFF3D7FFF, 0xFFFF9A3D, 0xFF36C6A0, 0xFFB37FEB};
        int i = 0;
        for (JsonElement b : c.getAsJsonArray("mainBusiness")) {
            JsonObject bo = b.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("business", str(bo, "business"));
            m.put("incomeRatio", str(bo, "incomeRatio"));
            m.put("gs", str(bo, "gs"));
            m.put("color", colors[i++ % colors.length]);
            m.put("percent", Float.parseFloat(str(bo, "incomeRatio").replace("%", "")));
            business.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("companySummary", info);
        d.put("stockStructure", structure);
        d.put("topExecutives", c.getAsJsonArray("executives"));
        d.put("mainBusiness", business);
        d.put("stockPledge", c.getAsJsonArray("pledges"));
        return FyServer.ok(d);
    }

    private static Map<String, Object> pair(String label, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("label", label);
        m.put("value", value);
        return m;
    }

    /** CompanyDetailResponse.CompanyDetail (with the finance and forecast figures beside it). */
    static Map<String, Object> detail(JsonObject c) {
        JsonObject o = c.getAsJsonObject("overview");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", str(c, "name"));
        d.put("area", str(c, "area"));
        d.put("industry", str(c, "industry"));
        for (String k : new String[]{"business", "introduction", "registerCapital", "type", "legalPerson",
                "actualController", "boardSecretary", "employees", "registerAddress", "address", "usci", "postCode",
                "phone", "listDate"}) {
            d.put(k, str(o, k));
        }
        d.put("finance", c.get("finance"));
        d.put("forecast", c.get("forecast"));
        return FyServer.ok(d);
    }

    /** Articles of one kind about a company (cid/code) or, without one, about the caller's self-stocks. */
    private static Object selfArticles(FyServer.Call call, Map<String, Watch> watches, String kind) {
        List<JsonObject> all = Content.articles(call.store, kind);
        List<JsonObject> items;
        String id = cidOf(call);
        if (id != null) {
            JsonObject c = company(call.store, id);
            String cid = c == null ? id : str(c, "cid");
            items = Content.filter(all, a -> Content.cids(a).contains(cid));
        } else {
            List<String> mine = watch(call, watches).cids;
            items = Content.filter(all, a -> {
                for (String cid : Content.cids(a)) if (mine.contains(cid)) return true;
                return false;
            });
        }
        return Content.list(call, items, a -> {
            Map<String, Object> m = Content.info(call, a);
            if ("qa".equals(kind)) {
                m.put("question", Content.s(a, "title"));
                m.put("answer", Content.s(a, "summary"));
                m.put("companies", m.get("companyList"));
            }
            return m;
        });
    }

    /** The caller's collected articles, about one company when a cid/code is sent. */
    private static List<JsonObject> collectedOfCompany(FyServer.Call call) {
        List<String> ids = Content.collected(call);
        String id = cidOf(call);
        JsonObject c = id == null ? null : company(call.store, id);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Content.articles(call.store)) {
            if (!ids.contains(Content.s(a, "id"))) continue;
            if (c != null && !Content.cids(a).contains(str(c, "cid"))) continue;
            out.add(a);
        }
        return out;
    }

    /** The zip StockListManager downloads: one entry "stockJson", a JSON list of StockFilterItem. */
    static byte[] stockZip(Store store) throws IOException {
        List<Object> items = new ArrayList<>();
        for (JsonElement e : store.array("companies")) items.add(filterItem(e.getAsJsonObject()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("stockJson"));
            zip.write(FyServer.GSON.toJson(items).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
