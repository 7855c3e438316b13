/*
 * Registers points, mission, shop and address endpoints that read and change the signed-in user's
 * Store.User fields, with mission definitions taken from the store's missions object. event()
 * raises the day, month and all-time counters and pays integral tasks; the claim routes compare
 * those counters with each mission's required count, and addPoints then applies and logs the
 * change.
 */
package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Points: daily sign-in with a streak, missions (integral tasks, daily, monthly, special, the
 * new-user activity), the points shop (goods, search, orders paid with points), the points log,
 * and delivery addresses. Missions and their rewards are in missions.json; progress comes from
 * events ({@link #event}) that the endpoints record.
 */
final class PointsRoutes {
    private PointsRoutes() {
    }

    static void register(FyServer s) {
        // ---- points and sign-in ----
        s.post("bonus/index", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            return FyServer.ok(pointsData(u.points, streak(u)));
        });
        s.post("bonus/signIn", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            String today = day(0);
            if (u.signedDays.containsKey(today)) return FyServer.reply("1008", "今日已签到", pointsData(0, streak(u)));
            int lasting = u.signedDays.containsKey(day(-1)) ? streak(u) + 1 : 1;
            JsonArray rewards = missions(call.store).getAsJsonArray("signIn");
            int reward = rewards.get(Math.min(lasting, rewards.size()) - 1).getAsInt();
            u.signedDays.put(today, reward);
            addPoints(u, reward, "每日签到（连续" + lasting + "天）");
            event(call.store, u, "signIn");
            return FyServer.ok(pointsData(reward, lasting));
        });
        s.post("bonus/signedInCalendar", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, Integer> e : u.signedDays.entrySet()) {
                Map<String, Object> d = new HashMap<>();
                d.put("date", new SimpleDateFormat("yyyy-MM-dd").parse(e.getKey()).getTime());
                d.put("points", e.getValue());
                days.add(d);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("currentDate", System.currentTimeMillis());
            data.put("signedInDateList", days);
            return FyServer.ok(data);
        });
        s.post("me/points", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            return FyServer.ok(pointsData(u.points, streak(u)));
        });

        // ---- missions ----
        s.post("bonus/integral_task", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : missions(call.store).getAsJsonArray("integral")) {
                JsonObject m = e.getAsJsonObject();
                int max = m.get("maxTimes").getAsInt();
                int done = Math.min(max, count(u, day(0), m.get("event").getAsString()));
                Map<String, Object> r = row(m);
                r.put("taskId", m.get("taskId").getAsInt());
                r.put("missionType", m.get("taskId").getAsInt());
                r.put("completionTimes", done);
                r.put("maxTimes", max);
                r.put("complete", done >= max);
                r.put("status", done >= max ? 3 : 2);
                rows.add(r);
            }
            return AccountRoutes.listReply(rows, false, 0, 1);
        });
        s.post("bonus/dailyMission", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            return AccountRoutes.listReply(claimRows(call, u, "daily", day(0)), false, 0, 1);
        });
        s.post("bonus/monthMission", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            return AccountRoutes.listReply(claimRows(call, u, "month", month()), false, 0, 1);
        });
        // claim the reward of a finished daily/monthly mission, or report a mission done (the
        // games' share missions 37, 38, 40, 41): PointsInfo with the points given
        s.post("bonus/points", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            int type = call.num("missionType", -1);
            for (String kind : new String[]{"daily", "month"}) {
                Object reply = claimMission(call, u, kind, type);
                if (reply != null) return reply;
            }
            for (JsonElement e : missions(call.store).getAsJsonArray("report")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("missionType").getAsInt() != type) continue;
                String key = day(0) + "|report|" + type;
                int times = u.progress.getOrDefault(key, 0);
                if (times >= m.get("maxTimes").getAsInt()) return FyServer.ok(pointsData(0, streak(u)));
                u.progress.put(key, times + 1);
                int points = m.get("points").getAsInt();
                addPoints(u, points, m.get("name").getAsString());
                event(call.store, u, "share");
                return FyServer.ok(pointsData(points, streak(u)));
            }
            return FyServer.fail("2", "没有该任务");
        });
        s.post("bonus/checkPrize", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> data = new HashMap<>();
            data.put("dailyPrize", anyClaimable(claimRows(call, u, "daily", day(0))));
            data.put("monthlyPrize", anyClaimable(claimRows(call, u, "month", month())));
            return FyServer.ok(data);
        });
        s.post("bonus/missionList", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            int pageIndex = call.num("pageIndex", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> log : u.pointsLog) {
                int p = (Integer) log.get("value");
                if (p <= 0) continue;
                Map<String, Object> r = new HashMap<>();
                r.put("description", log.get("description"));
                r.put("dateTime", log.get("time"));
                r.put("point", p);
                out.add(r);
            }
            List<Map<String, Object>> page = AccountRoutes.slice(out, pageIndex, 20);
            return AccountRoutes.listReply(page, pageIndex * 20 < out.size(), 0, pageIndex);
        });

        // ---- new-user activity (floating window on home, gift page) ----
        s.post("bonus/floating_window", call -> {
            Store.User u = call.user();
            JsonObject a = missions(call.store).getAsJsonObject("activity");
            long days = a.get("days").getAsLong();
            long start = u == null ? System.currentTimeMillis() : u.registeredAt;
            long end = start + days * 24 * 3600 * 1000L;
            if (System.currentTimeMillis() > end) return FyServer.fail("2", "活动已结束");
            Map<String, Object> data = new HashMap<>();
            data.put("createTime", start);
            data.put("endTime", end);
            data.put("integralruleId", a.get("integralruleId").getAsString());
            return FyServer.ok(data);
        });
        s.post("bonus/activity_task", call -> {
            Store.User u = call.user();
            JsonObject a = missions(call.store).getAsJsonObject("activity");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : a.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                int max = t.get("maxTimes").getAsInt();
                int done = u == null ? 0 : Math.min(max, count(u, "all", t.get("event").getAsString()));
                boolean claimed = u != null && u.claimed.contains("activity|" + t.get("taskId").getAsString());
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("taskId", t.get("taskId").getAsString());
                r.put("taskName", t.get("taskName").getAsString());
                r.put("score", t.get("score").getAsInt());
                r.put("completionTimes", done);
                r.put("maxTimes", max);
                r.put("status", claimed ? "3" : done >= max ? "1" : "2");
                rows.add(r);
            }
            return AccountRoutes.listReply(rows, false, 0, 1);
        });
        s.post("bonus/activity_points", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            JsonObject a = missions(call.store).getAsJsonObject("activity");
            String rule = call.str("integralruleId");
            if (rule != null && !rule.isEmpty() && !rule.equals(a.get("integralruleId").getAsString()))
                return FyServer.fail("2", "活动不存在");
            String taskId = call.str("missionType", call.str("taskId"));
            for (JsonElement e : a.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("taskId").getAsString().equals(taskId)) continue;
                if (u.claimed.contains("activity|" + taskId)) return FyServer.fail("2", "奖励已领取");
                if (count(u, "all", t.get("event").getAsString()) < t.get("maxTimes").getAsInt())
                    return FyServer.fail("2", "任务未完成");
                u.claimed.add("activity|" + taskId);
                addPoints(u, t.get("score").getAsInt(), "新手任务：" + t.get("taskName").getAsString());
                return FyServer.ok(null);
            }
            // the app also claims its monthly missions (21, 22, 23, 56) through this route
            Object monthly = claimMission(call, u, "month", call.num("missionType", -1));
            if (monthly != null) return monthly;
            return FyServer.fail("2", "没有该任务");
        });

        // ---- the points shop ----
        s.post("pointsRedeem/goodsType", call -> AccountRoutes.listReply(call.store.array("goods_types"), false, 0, 1));
        s.post("pointsRedeem/goodsList", call -> {
            int type = call.num("type", 0);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : call.store.array("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("status").getAsInt() != 1) continue; // withdrawn goods are not listed
                if (type == 0 || g.get("type").getAsInt() == type) list.add(tile(g));
            }
            return pagedByIndex(call, list, 10);
        });
        s.post("pointsRedeem/goodsSearch", call -> {
            String key = call.str("key", "").trim().toLowerCase();
            List<Object> list = new ArrayList<>();
            if (!key.isEmpty()) {
                for (JsonElement e : call.store.array("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.get("status").getAsInt() != 1) continue;
                    if (g.get("title").getAsString().toLowerCase().contains(key)
                            || g.get("describe").getAsString().toLowerCase().contains(key)) list.add(tile(g));
                }
            }
            return pagedByIndex(call, list, 10);
        });
        s.post("pointsRedeem/goods", call -> {
            JsonObject g = goods(call, call.str("id"));
            if (g == null) return FyServer.fail("1004", "商品不存在");
            return FyServer.ok(g); // status -1: withdrawn, the page disables exchange
        });
        s.post("pointsRedeem/orderSubmit", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            JsonElement goodsEl = call.body.get("goods");
            if (goodsEl == null || !goodsEl.isJsonArray() || goodsEl.getAsJsonArray().size() == 0)
                return FyServer.fail("2", "请选择商品");
            int total = 0;
            boolean needsAddress = false;
            List<Map<String, Object>> lines = new ArrayList<>();
            for (JsonElement e : goodsEl.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = goods(call, line.has("goodsId") ? line.get("goodsId").getAsString() : null);
                if (g == null || g.get("status").getAsInt() != 1) return FyServer.fail("1009", "商品已下架");
                int number = line.has("number") ? line.get("number").getAsInt() : 1;
                if (number < 1) return FyServer.fail("2", "数量有误");
                String color = optString(line, "color");
                String size = optString(line, "size");
                if (g.getAsJsonArray("colors").size() > 0 && !contains(g.getAsJsonArray("colors"), color))
                    return FyServer.fail("2", "请选择颜色");
                if (g.getAsJsonArray("sizes").size() > 0 && !contains(g.getAsJsonArray("sizes"), size))
                    return FyServer.fail("2", "请选择尺寸");
                if (g.get("type").getAsInt() != 3) needsAddress = true;
                int integral = g.get("integral").getAsInt();
                total += integral * number;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("goodsId", g.get("_id").getAsString());
                info.put("title", g.get("title").getAsString());
                info.put("image", g.get("image").getAsString());
                info.put("color", color);
                info.put("size", size);
                info.put("integral", integral);
                info.put("number", number);
                info.put("date", now());
                lines.add(info);
            }
            Map<String, Object> consignee = null;
            if (needsAddress) {
                Map<String, Object> a = findAddress(u, call.str("addressId"));
                if (a == null) return FyServer.fail("2", "请选择收货地址");
                consignee = new LinkedHashMap<>();
                consignee.put("consignee", a.get("consignee"));
                consignee.put("phone", a.get("phone"));
                consignee.put("fullAddress", "" + a.get("provinceName") + a.get("cityName") + a.get("areaName") + a.get("detailAddress"));
            }
            // the app checks too, but the server refuses an order over the balance: 1010 = the
            // app shows the server's message (ResponseInterceptor); nothing is deducted
            if (total > u.points) return FyServer.fail("1010", "积分不足，无法兑换");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (u.orders.size() + 1));
            order.put("status", 1); // 1 submitted, 2 shipped, 3 completed
            order.put("integral", total);
            order.put("date", now());
            order.put("payType", "积分");
            order.put("consigneeInfo", consignee);
            order.put("goodsOrderInfos", lines);
            u.orders.add(0, order);
            addPoints(u, -total, "积分兑换：" + lines.get(0).get("title"));
            event(call.store, u, "order");
            return FyServer.ok(order);
        });
        s.post("pointsRedeem/orderList", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            return pagedByIndex(call, new ArrayList<Object>(u.orders), 10);
        });
        s.post("pointsRedeem/orderDetail", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            String id = call.str("id");
            for (Map<String, Object> o : u.orders) if (o.get("_id").equals(id)) return FyServer.ok(o);
            return FyServer.fail("1004", "订单不存在");
        });
        s.post("pointsRedeem/pointsList", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            List<Object> out = new ArrayList<>();
            for (int i = u.pointsLog.size() - 1; i >= 0; i--) {
                Map<String, Object> log = u.pointsLog.get(i);
                Map<String, Object> r = new HashMap<>();
                int v = (Integer) log.get("value");
                r.put("description", log.get("description"));
                r.put("date", log.get("date"));
                r.put("points", String.valueOf(v)); // the signed number: IntegralDetailAdapter adds the "+"
                out.add(r);
            }
            return pagedByIndex(call, out, 20);
        });

        // ---- addresses ----
        s.post("address/list", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            return AccountRoutes.listReply(new ArrayList<>(u.addresses), false, 0, 1);
        });
        s.post("address/save", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            JsonElement el = call.body.get("address");
            JsonObject in = el != null && el.isJsonObject() ? el.getAsJsonObject() : call.body;
            String consignee = optString(in, "consignee");
            String phone = optString(in, "phone");
            String detail = optString(in, "detailAddress");
            if (consignee == null || consignee.trim().isEmpty()) return FyServer.fail("2", "请填写收货人");
            if (phone == null || !phone.matches("\\d{1,11}")) return FyServer.fail("2", "手机号有误");
            if (optString(in, "provinceName") == null || detail == null || detail.trim().isEmpty())
                return FyServer.fail("2", "请填写完整地址");
            String id = optString(in, "_id");
            Map<String, Object> a = id == null ? null : findAddress(u, id);
            if (id != null && a == null) return FyServer.fail("2", "地址不存在");
            if (a == null) {
                a = new LinkedHashMap<>();
                a.put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                u.addresses.add(a);
            }
            for (String k : new String[]{"consignee", "phone", "provinceCode", "provinceName", "cityCode", "cityName",
                    "areaCode", "areaName", "detailAddress"}) a.put(k, optString(in, k));
            boolean def = in.has("defaultAddress") && in.get("defaultAddress").getAsBoolean();
            if (u.addresses.size() == 1) def = true; // the first address is the default
            if (def) for (Map<String, Object> o : u.addresses) o.put("defaultAddress", false);
            a.put("defaultAddress", def);
            return FyServer.ok(null);
        });
        s.delete("address/del", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> a = findAddress(u, call.str("addressId", call.str("id")));
            if (a == null) return FyServer.fail("2", "地址不存在");
            u.addresses.remove(a);
            if (Boolean.TRUE.equals(a.get("defaultAddress")) && !u.addresses.isEmpty())
                u.addresses.get(0).put("defaultAddress", true);
            return FyServer.ok(null);
        });
    }

    // ---------------------------------------------------------------------------------------

    /**
     * Records one event of the user ("signIn", "feedback", "clue", "order", "game", "share",
     * "thumbsUp", "compare", "read" ...) for today's, this month's and the all-time counters that
     * missions read. Other route groups may call it.
     */
    static void event(Store store, Store.User u, String name) {
        for (String period : new String[]{day(0), month(), "all"}) {
            u.progress.merge(period + "|" + name, 1, Integer::sum);
        }
        // integral tasks pay on completion, up to their daily maximum
        for (JsonElement e : missions(store).getAsJsonArray("integral")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("event").getAsString().equals(name)) continue;
            if (count(u, day(0), name) <= m.get("maxTimes").getAsInt())
                addPoints(u, m.get("points").getAsInt(), m.get("name").getAsString());
        }
    }

    /** Adds (or with a negative value takes) points and logs the change. */
    static void addPoints(Store.User u, int value, String description) {
        u.points += value;
        Map<String, Object> log = new HashMap<>();
        log.put("description", description);
        log.put("value", value);
        log.put("time", System.currentTimeMillis());
        log.put("date", now());
        u.pointsLog.add(log);
    }

    /**
     * Pays the reward of a finished daily or monthly mission of this type, once a period; null
     * when no mission of that kind has the type.
     */
    private static Object claimMission(FyServer.Call call, Store.User u, String kind, int type) {
        String period = kind.equals("daily") ? day(0) : month();
        for (JsonElement e : missions(call.store).getAsJsonArray(kind)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("missionType").getAsInt() != type) continue;
            String key = period + "|" + kind + "|" + type;
            if (u.claimed.contains(key)) return FyServer.fail("2", "奖励已领取");
            if (count(u, period, m.get("event").getAsString()) < required(m)) return FyServer.fail("2", "任务未完成");
            u.claimed.add(key);
            int points = m.get("points").getAsInt();
            addPoints(u, points, String.format(m.get("name").getAsString(), required(m)));
            return FyServer.ok(pointsData(points, streak(u)));
        }
        return null;
    }

    private static JsonObject missions(Store store) {
        return store.object("missions");
    }

    private static int count(Store.User u, String period, String event) {
        if (event.equals("signIn") && period.length() == 7) { // days signed in this month
            int n = 0;
            for (String d : u.signedDays.keySet()) if (d.startsWith(period)) n++;
            return n;
        }
        return u.progress.getOrDefault(period + "|" + event, 0);
    }

    private static int required(JsonObject m) {
        return m.has("required") ? m.get("required").getAsInt() : 1;
    }

    /** Rows of claimable missions: status 2 to do, 1 reward waiting, 3 reward taken. */
    private static List<Map<String, Object>> claimRows(FyServer.Call call, Store.User u, String kind, String period) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : missions(call.store).getAsJsonArray(kind)) {
            JsonObject m = e.getAsJsonObject();
            int type = m.get("missionType").getAsInt();
            int required = required(m);
            int current = Math.min(required, count(u, period, m.get("event").getAsString()));
            boolean taken = u.claimed.contains(period + "|" + kind + "|" + type);
            Map<String, Object> r = row(m);
            r.put("missionType", type);
            r.put("required", required);
            r.put("current", current);
            r.put("status", taken ? 3 : current >= required ? 1 : 2);
            r.put("complete", current >= required);
            rows.add(r);
        }
        return rows;
    }

    private static Map<String, Object> row(JsonObject m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", m.get("name").getAsString());
        r.put("points", m.get("points").getAsInt());
        r.put("times", m.get("points").getAsInt()); // the reward the daily rows print
        r.put("integral", false);
        r.put("showTag", false);
        return r;
    }

    private static boolean anyClaimable(List<Map<String, Object>> rows) {
        for (Map<String, Object> r : rows) if (Integer.valueOf(1).equals(r.get("status"))) return true;
        return false;
    }

    private static Map<String, Object> pointsData(int points, int lasting) {
        Map<String, Object> d = new HashMap<>();
        d.put("points", points);
        d.put("lasting", lasting);
        return d;
    }

    /** Consecutive signed days ending today (or yesterday, when today is not signed yet). */
    static int streak(Store.User u) {
        int offset = u.signedDays.containsKey(day(0)) ? 0 : -1;
        int n = 0;
        while (u.signedDays.containsKey(day(offset - n))) n++;
        return n;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String month() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject goods(FyServer.Call call, String id) {
        if (id == null) return null;
        for (JsonElement e : call.store.array("goods")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> tile(JsonObject g) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("_id", g.get("_id").getAsString());
        t.put("title", g.get("title").getAsString());
        t.put("image", g.get("image").getAsString());
        t.put("integral", g.get("integral").getAsInt());
        return t;
    }

    private static Map<String, Object> pagedByIndex(FyServer.Call call, List<Object> all, int pageSize) {
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        pageSize = call.num("pageSize", pageSize);
        return AccountRoutes.listReply(AccountRoutes.slice(all, pageIndex, pageSize), pageIndex * pageSize < all.size(), 0, pageIndex);
    }

    private static Map<String, Object> findAddress(Store.User u, String id) {
        if (id == null) return null;
        for (Map<String, Object> a : u.addresses) if (id.equals(a.get("_id"))) return a;
        return null;
    }

    private static String optString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(JsonArray a, String v) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) if (it.next().getAsString().equals(v)) return true;
        return false;
    }
}
