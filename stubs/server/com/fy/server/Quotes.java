package com.fy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The market of the server replacement: the stocks of companies.json and the indices of
 * indices.json (both sample data, not real disclosures), each with a price that moves a little every
 * second from its previous close (a random walk bounded by the daily price limit). HTTP quote
 * endpoints and the STOMP quote socket read the same prices, in the shapes the app parses.
 */
final class Quotes {

    /** One instrument: a company's stock or an index. */
    static final class Instrument {
        final boolean index;
        final String code;
        final String name;
        final JsonObject data;
        final double preClose;
        final double open;
        final double volatility;
        final double limitRate;
        final double totalShares;
        final double floatShares;
        double price;
        double high;
        double low;
        long volume;
        double amount;
        long time;

        Instrument(boolean index, String code, String name, JsonObject data, double preClose, double open,
                   double volatility, double limitRate, double totalShares, double floatShares) {
            this.index = index;
            this.code = code;
            this.name = name;
            this.data = data;
            this.preClose = preClose;
            this.open = open;
            this.volatility = volatility;
            this.limitRate = limitRate;
            this.totalShares = totalShares;
            this.floatShares = floatShares;
            this.price = open;
            this.high = Math.max(open, preClose * 0.999);
            this.low = Math.min(open, preClose * 1.001);
        }

        double change() {
            return price - preClose;
        }

        double changePercent() {
            return change() / preClose * 100;
        }

        double amplitudePercent() {
            return (high - low) / preClose * 100;
        }

        double turnoverRate() {
            return floatShares <= 0 ? 0 : volume / (floatShares * 1e8) * 100;
        }

        double limitUp() {
            return round2(preClose * (1 + limitRate));
        }

        double limitDown() {
            return round2(preClose * (1 - limitRate));
        }
    }

    private static final long STEP_MS = 1000;

    private final Map<String, Instrument> stocks = new LinkedHashMap<>();
    private final Map<String, Instrument> indices = new LinkedHashMap<>();
    private final Random random = new Random(20240601L);
    private long last;

    Quotes(Store store) {
        long now = System.currentTimeMillis();
        for (JsonElement e : store.array("companies")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject q = c.getAsJsonObject("quote");
            String code = c.get("code").getAsString();
            double limit = code.startsWith("300") || code.startsWith("688") ? 0.2 : 0.1;
            Instrument in = new Instrument(false, code, c.get("shortName").getAsString(), c,
                    q.get("preClose").getAsDouble(), q.get("open").getAsDouble(), q.get("volatility").getAsDouble(),
                    limit, q.get("totalShares").getAsDouble(), q.get("floatShares").getAsDouble());
            in.time = now;
            stocks.put(code, in);
        }
        for (JsonElement e : store.array("indices")) {
            JsonObject c = e.getAsJsonObject();
            double pre = c.get("preClose").getAsDouble();
            Instrument in = new Instrument(true, c.get("code").getAsString(), c.get("shortName").getAsString(), c,
                    pre, round2(pre * 1.001), c.get("volatility").getAsDouble(), 0.1, 0, 0);
            in.time = now;
            indices.put(in.code, in);
        }
        // a morning's trading already done, so the day's figures are not all zero
        for (int i = 0; i < 60; i++) step(now);
        last = now;
    }

    /** Moves every price on by the whole seconds passed since the last call (at most 30 steps). */
    private void advance() {
        long now = System.currentTimeMillis();
        long steps = Math.min(30, (now - last) / STEP_MS);
        for (int i = 0; i < steps; i++) step(now);
        if (steps > 0) last = now;
    }

    private void step(long now) {
        for (Instrument in : all()) {
            double p = in.price * (1 + random.nextGaussian() * in.volatility);
            p = Math.max(in.limitDown(), Math.min(in.limitUp(), p));
            if (!in.index) p = round2(p);
            in.price = p;
            in.high = Math.max(in.high, p);
            in.low = Math.min(in.low, p);
            long lots = in.index ? 200000 + random.nextInt(800000) : 100 * (20 + random.nextInt(400));
            in.volume += lots;
            in.amount += lots * p;
            in.time = now;
        }
    }

    private List<Instrument> all() {
        List<Instrument> out = new ArrayList<>(stocks.values());
        out.addAll(indices.values());
        return out;
    }

    // ---------------------------------------------------------------- look-ups

    synchronized Instrument stock(String code) {
        advance();
        return stocks.get(plain(code));
    }

    synchronized Instrument index(String code) {
        advance();
        return indices.get(plain(code));
    }

    /** A code as the client sends it: "index_000001" is an index, "600101" (or "sh600101") a stock. */
    synchronized Instrument byClientCode(String code) {
        if (code == null) return null;
        advance();
        if (code.startsWith("index_")) return indices.get(code.substring(6));
        return stocks.get(plain(code));
    }

    synchronized List<Instrument> indexList() {
        advance();
        return new ArrayList<>(indices.values());
    }

    synchronized List<Instrument> stockList() {
        advance();
        return new ArrayList<>(stocks.values());
    }

    static String plain(String code) {
        if (code == null) return "";
        String c = code.trim();
        if (c.startsWith("index_")) c = c.substring(6);
        if (c.length() == 8 && (c.startsWith("sh") || c.startsWith("sz") || c.startsWith("SH") || c.startsWith("SZ"))) {
            c = c.substring(2);
        }
        return c;
    }

    // ---------------------------------------------------------------- shapes

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String pct(double v) {
        return f2(v) + "%";
    }

    /**
     * One quote row of a STOMP MESSAGE, as mvp/quote/QuoteParser reads it: 26 positional strings.
     * 0 market type ("0" stock, "1" index), 1 code, 2 buy price, 3 change %, 4 price, 5 change,
     * 6 high, 7 low, 8 volume, 9 index turnover %, 10 turnover %, 11 previous close, 12 open,
     * 13 amplitude %, 14 name, 15 time (epoch ms), 16 plate, 17 status, 18 total market cap (10^4),
     * 19 float market cap (10^4), 20 limit up, 21 limit down, 22 average price, 23 amount,
     * 24 after-hours volume, 25 after-hours amount.
     */
    synchronized List<String> row(Instrument in) {
        double avg = in.volume == 0 ? in.price : in.amount / in.volume;
        return Arrays.asList(
                in.index ? "1" : "0",
                in.code,
                f2(in.price),
                f2(in.changePercent()),
                f2(in.price),
                f2(in.change()),
                f2(in.high),
                f2(in.low),
                String.valueOf(in.volume),
                f2(in.index ? 0.8 + in.volume / 1e10 : in.turnoverRate()),
                f2(in.turnoverRate()),
                f2(in.preClose),
                f2(in.open),
                f2(in.amplitudePercent()),
                in.name,
                String.valueOf(in.time),
                "",
                in.index ? "T0" : str(in.data.getAsJsonObject("quote"), "status", "T0"),
                f2(in.price * in.totalShares * 1e4),
                f2(in.price * in.floatShares * 1e4),
                f2(in.limitUp()),
                f2(in.limitDown()),
                f2(avg),
                String.valueOf(Math.round(in.amount)),
                "0",
                "0");
    }

    /** StockQuotaBean.StockQuota of a stock (company/stock_detail, self/stockQuotes). */
    synchronized Map<String, Object> stockQuota(Instrument in) {
        JsonObject c = in.data;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", str(c, "cid", ""));
        m.put("code", in.code);
        m.put("shortName", in.name);
        m.put("fullName", str(c, "name", in.name));
        m.put("now", f2(in.price));
        m.put("amplitude", pct(in.changePercent()));
        m.put("regulation", f2(in.change()));
        m.put("selected", false);
        m.put("exchange", pct(in.turnoverRate()));
        m.put("average", f2(in.volume == 0 ? in.price : in.amount / in.volume));
        m.put("openingPrice", f2(in.open));
        m.put("yestodayClosingPrice", f2(in.preClose));
        m.put("total", big(in.price * in.totalShares * 1e8));
        m.put("aCirculatedStock", big(in.price * in.floatShares * 1e8));
        m.put("marketValue", big(in.price * in.totalShares * 1e8));
        m.put("capital", big(in.totalShares * 1e8));
        m.put("turnover", big(in.amount));
        m.put("volume", big(in.volume / 100.0) + "手");
        m.put("raisingLimit", in.limitUp());
        m.put("limitDown", in.limitDown());
        m.put("high", f2(in.high));
        m.put("low", f2(in.low));
        m.put("stockAmplitude", pct(in.amplitudePercent()));
        m.put("suspension", false);
        m.put("status", "normal");
        m.put("stockStatus", "normal");
        m.put("afterTotalVolumeTrade", "--");
        m.put("afterTotalValueTraded", "--");
        m.put("stockType", in.code.startsWith("300") || in.code.startsWith("688") ? 1 : 0);
        return m;
    }

    /** StatusResult.StatusDetail (self/realTimeStockQuotes). */
    synchronized Map<String, Object> status(Instrument in) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", in.code);
        m.put("now", f2(in.price));
        m.put("amplitude", pct(in.changePercent()));
        m.put("regulation", f2(in.change()));
        m.put("status", "normal");
        m.put("suspension", false);
        return m;
    }

    /** IndexQuoteBean.BroaderQuoteInfo of an index. */
    synchronized Map<String, Object> broader(Instrument in, boolean selected) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", in.code);
        m.put("shortName", in.name);
        m.put("now", f2(in.price));
        m.put("amplitude", pct(in.changePercent()));
        m.put("stockAmplitude", pct(in.amplitudePercent()));
        m.put("regulation", f2(in.change()));
        m.put("exchange", "--");
        m.put("high", f2(in.high));
        m.put("low", f2(in.low));
        m.put("openingPrice", f2(in.open));
        m.put("yestodayClosingPrice", f2(in.preClose));
        m.put("turnover", big(in.amount));
        m.put("volume", big(in.volume / 100.0));
        m.put("status", "normal");
        m.put("selected", selected);
        return m;
    }

    /** IndexResult.IndexData.IndexItem (home/indexMore). */
    synchronized Map<String, Object> indexItem(Instrument in, boolean selected) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", in.code);
        m.put("shortName", in.name);
        m.put("now", f2(in.price));
        m.put("amplitude", pct(in.changePercent()));
        m.put("regulation", f2(in.change()));
        m.put("upCount", in.data.get("upCount").getAsInt());
        m.put("equalsCount", in.data.get("equalsCount").getAsInt());
        m.put("downCount", in.data.get("downCount").getAsInt());
        m.put("selected", selected);
        return m;
    }

    /** A large number as the app shows it: 1.23亿, 4567.89万. */
    static String big(double v) {
        if (Math.abs(v) >= 1e8) return f2(v / 1e8) + "亿";
        if (Math.abs(v) >= 1e4) return f2(v / 1e4) + "万";
        return f2(v);
    }

    static String str(JsonObject o, String key, String def) {
        if (o == null) return def;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
