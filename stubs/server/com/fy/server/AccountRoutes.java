/*
 * Registers the account and "mine" routes on an in-memory mock server built on OkHttp's
 * MockResponse. Each handler reads fields from the call, reads or changes the shared Store (users
 * by phone, SMS codes, revoked tokens, uploads, feedbacks) and answers with FyServer.ok,
 * FyServer.fail or listReply. Sign-in goes through takeCode and then signIn, so an SMS code works
 * once and each new token revokes the user's previous one. Uploads are kept as bytes in the Store
 * and served back by the files/ route, at the host the client used. Per-user state such as collect
 * dates, push settings and subscriptions lives in the user's settings map.
 */
package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The account and "mine" endpoints: SMS codes, register, login (password or code), password reset,
 * profile and avatar, uploads (served back at files/...), feedback, clues, follows, collections,
 * risk-push settings, subscriptions, push registration and video reports.
 * A refusal the user is to read goes out with status 1013: the app's screens show the message of
 * that status only (BaseMvpListFragment.showError); other statuses fail silently.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    private static final Random RANDOM = new Random();

    static void register(FyServer s) {
        // ---- SMS code, register, login ----
        s.post("me/validateCode", call -> {
            String phone = call.str("phone");
            if (!validPhone(phone)) return FyServer.fail("1013", "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            call.store.smsCodes.put(phone, code);
            // This stub prints the code to standard output and sends no SMS, so the code for
            // register, quickLogin or checkPhoneAndCode must be read from the server console.
            System.out.println("SMS code for " + phone + ": " + code);
            return FyServer.ok(null);
        });
        s.post("me/isRegister", call -> {
            String phone = call.str("phone");
            if (!validPhone(phone)) return FyServer.fail("1013", "手机号格式不正确");
            Map<String, Object> data = new HashMap<>();
            data.put("isRegister", call.store.usersByPhone.containsKey(phone));
            return FyServer.ok(data);
        });
        s.post("me/register", call -> {
            String phone = call.str("phone");
            String password = call.str("password");
            if (!validPhone(phone) || password == null || password.isEmpty()) return FyServer.fail("1013", "手机号或密码为空");
            if (call.store.usersByPhone.containsKey(phone)) return FyServer.fail("1013", "该手机号已注册");
            if (!takeCode(call, phone)) return FyServer.fail("1013", "验证码错误");
            Store.User u = newUser(call.store, phone);
            u.password = password;
            Map<String, Object> data = new HashMap<>();
            data.put("token", signIn(call, u));
            data.put("sign", sessionSign(call));
            return FyServer.ok(data);
        });
        s.post("me/login", call -> {
            String phone = call.str("phone");
            Store.User u = call.store.usersByPhone.get(phone);
            if (u == null) return FyServer.fail("1013", "该手机号未注册");
            // the app sends md5Salted(password) at register and at login: the same form is compared
            if (u.password == null || !u.password.equals(call.str("password"))) return FyServer.fail("1013", "账号或密码错误");
            signIn(call, u);
            return FyServer.ok(userInfo(call, u));
        });
        s.post("me/quickLogin", call -> {
            String phone = call.str("phone");
            if (!validPhone(phone)) return FyServer.fail("1013", "手机号格式不正确");
            if (!takeCode(call, phone)) return FyServer.fail("1013", "验证码错误");
            Store.User u = call.store.usersByPhone.get(phone);
            if (u == null) u = newUser(call.store, phone); // a code sign-in of a new phone registers it
            signIn(call, u);
            return FyServer.ok(userInfo(call, u));
        });
        s.post("me/checkPhoneAndCode", call -> {
            String phone = call.str("phone");
            if (!call.store.usersByPhone.containsKey(phone)) return FyServer.fail("1013", "该手机号未注册");
            if (!takeCode(call, phone)) return FyServer.fail("1013", "验证码错误");
            call.store.usersByPhone.get(phone).settings.put("pwdResetAllowed", Boolean.TRUE);
            return FyServer.ok(null);
        });
        s.put("me/updatePwd", call -> {
            String phone = call.str("phone");
            Store.User u = call.store.usersByPhone.get(phone);
            if (u == null) return FyServer.fail("1013", "该手机号未注册");
            Store.User me = call.user();
            // allowed after checkPhoneAndCode, or for the signed-in owner of the phone
            if (me != u && u.settings.remove("pwdResetAllowed") == null) return FyServer.fail("1013", "请先验证手机号");
            String password = call.str("password");
            if (password == null || password.isEmpty()) return FyServer.fail("1013", "密码为空");
            u.password = password;
            return FyServer.ok(null);
        });

        // ---- profile ----
        s.post("me/userInfo", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            return FyServer.ok(userInfo(call, u));
        });
        s.put("me/userInfo", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            String nick = call.str("nickName");
            if (nick != null) {
                nick = nick.trim();
                if (nick.isEmpty() || nick.length() > 16) return FyServer.fail("1013", "昵称长度为1-16个字");
                u.nickname = nick;
            }
            if (call.str("headImage") != null) u.avatar = call.str("headImage");
            if (call.str("push") != null) u.settings.put("push", call.str("push"));
            return FyServer.ok(null);
        });
        FyServer.Handler avatar = call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            String url = null;
            if (call.str("image") != null) {
                url = saveBase64(call);
            } else {
                List<String> urls = saveMultipart(call);
                if (!urls.isEmpty()) url = urls.get(0);
            }
            if (url == null) return FyServer.fail("1013", "图片为空");
            if (call.path.equals("me/upload")) u.avatar = url;
            return FyServer.ok(url);
        };
        s.post("me/upload", avatar);
        // me/image: a picture (feedback screenshots); the URL is returned, the profile is unchanged
        s.post("me/image", avatar);
        s.route("GET", "files/{}", call -> {
            String name = call.path.substring("files/".length());
            byte[] bytes = call.store.uploads.get(name);
            if (bytes == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", contentType(name)).setBody(new Buffer().write(bytes));
        });
        s.post("file/imgFilesUpload", call -> {
            if (call.user() == null) return notSignedIn();
            List<String> urls = saveMultipart(call);
            if (urls.isEmpty()) return FyServer.fail("1013", "没有文件");
            return FyServer.ok(urls);
        });
        s.post("file/videoFilesUpload", call -> {
            if (call.user() == null) return notSignedIn();
            List<String> urls = saveMultipart(call);
            if (urls.isEmpty()) return FyServer.fail("1013", "没有文件");
            return FyServer.ok(urls);
        });

        // ---- feedback ----
        s.post("me/feedbackTypeList", call -> {
            List<String> types = new ArrayList<>();
            for (JsonElement e : call.store.array("feedback_types")) types.add(e.getAsString());
            return listReply(types, false, 0, 1);
        });
        s.post("me/feedback", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) return FyServer.fail("1013", "请填写反馈内容");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("phone", u.phone);
            f.put("type", call.str("type"));
            f.put("content", content);
            f.put("images", call.body.get("images"));
            f.put("reply", call.str("reply"));
            f.put("date", System.currentTimeMillis());
            call.store.feedbacks.add(f);
            PointsRoutes.event(call.store, u, "feedback");
            return FyServer.ok(null);
        });

        // ---- clues (tip-offs) ----
        s.post("self/clue", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            String company = call.str("company");
            String summary = call.str("summary");
            if (company == null || company.trim().isEmpty() || summary == null || summary.trim().isEmpty())
                return FyServer.fail("1013", "请填写公司名称和线索描述");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            c.put("company", company.trim());
            c.put("summary", summary.trim());
            c.put("createTime", System.currentTimeMillis());
            c.put("status", 0);
            c.put("statusName", "待审核");
            c.put("images", strings(call.body.get("images")));
            c.put("videos", strings(call.body.get("videos")));
            c.put("cover", call.str("cover"));
            u.clues.add(0, c);
            PointsRoutes.event(call.store, u, "clue");
            return FyServer.ok(null);
        });
        s.post("self/clue_list", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            int pageIndex = call.num("pageIndex", 1);
            int pageSize = call.num("pageSize", 10);
            List<Map<String, Object>> all = u.clues;
            List<Map<String, Object>> page = slice(all, pageIndex, pageSize);
            return listReply(page, pageIndex * pageSize < all.size(), 0, pageIndex);
        });
        s.post("self/clue_detail", call -> {
            // sent without a sign or token by the app: looked up over every user's clues
            String id = call.str("id");
            for (Store.User u : call.store.usersByPhone.values())
                for (Map<String, Object> c : u.clues) if (c.get("id").equals(id)) return FyServer.ok(c);
            return FyServer.fail("1004", "线索不存在");
        });

        // ---- follows ----
        // the companies the user follows: the self-stocks that self/selfStock adds and its delete removes
        s.post("self/focus_company", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            List<Object> out = new ArrayList<>();
            for (String cid : StockRoutes.watchedCids(call)) {
                JsonObject company = StockRoutes.company(call.store, cid);
                if (company != null) {
                    out.add(company);
                } else {
                    Map<String, Object> c = new HashMap<>();
                    c.put("cid", cid);
                    c.put("code", cid);
                    out.add(c);
                }
            }
            return sortPaged(call, out);
        });
        s.post("self/focus_special", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            List<Object> out = new ArrayList<>();
            for (String id : idList(u, "focusSpecials")) {
                JsonObject topic = call.store.findById(id, "id", "specialId");
                if (topic != null) out.add(topic);
                else {
                    Map<String, Object> t = new HashMap<>();
                    t.put("id", id);
                    t.put("specialId", id);
                    out.add(t);
                }
            }
            return sortPaged(call, out);
        });

        // ---- collections (me/collect POST/DELETE live with the content endpoints) ----
        FyServer.Handler collectList = call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            Map<String, Long> dates = collectDates(u);
            // the next page: collectDate (v2) or sort (v1/v3) = the last item's collectDate; 0 = first
            long cursor = parseLong(call.str("collectDate", call.str("sort")), 0);
            long before = cursor > 0 ? cursor : Long.MAX_VALUE;
            int pageSize = call.num("pageSize", 10);
            List<Object> items = new ArrayList<>();
            List<String> ids = new ArrayList<>(u.collections);
            Collections.reverse(ids); // newest first
            boolean more = false;
            long last = 0;
            for (String id : ids) {
                long d = dates.get(id);
                if (d >= before) continue;
                if (items.size() == pageSize) {
                    more = true;
                    break;
                }
                JsonObject found = call.store.findById(id, "id", "_id");
                JsonObject item = found != null ? found.deepCopy() : new JsonObject();
                if (found == null) {
                    item.addProperty("id", id);
                    item.addProperty("title", id);
                }
                item.addProperty("_id", id); // what the batch delete (me/collects) sends back
                item.addProperty("collectDate", d);
                item.addProperty("collect", true);
                // what a tap opens: the detail of this type (Information's rid, type, cid)
                item.addProperty("rid", id);
                if (item.has("kind")) item.addProperty("type", item.get("kind").getAsString());
                if (item.has("cids") && item.getAsJsonArray("cids").size() > 0)
                    item.addProperty("cid", item.getAsJsonArray("cids").get(0).getAsString());
                items.add(item);
                last = d;
            }
            return listReply(items, more, last, 1);
        };
        s.post("me/collectList", collectList);
        s.post("me/v2/collectList", collectList);
        s.post("me/v3/collectList", collectList);

        // ---- risk news (hot info) ----
        s.post("me/hotInfo", call -> {
            JsonArray all = call.store.array("hot_info");
            long sort = parseLong(call.str("sort"), 0);
            List<Object> out = new ArrayList<>();
            boolean more = false;
            long last = 0;
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                long k = o.get("sort").getAsLong();
                if (sort > 0 && k >= sort) continue;
                if (out.size() == 10) {
                    more = true;
                    break;
                }
                out.add(o);
                last = k;
            }
            Store.User u = call.user();
            if (u != null && sort == 0 && all.size() > 0)
                u.settings.put("hotInfoSeen", all.get(0).getAsJsonObject().get("sort").getAsLong());
            return listReply(out, more, last, 1);
        });
        s.post("me/hotInfo_red", call -> {
            Store.User u = call.user();
            JsonArray all = call.store.array("hot_info");
            long seen = u == null ? 0 : ((Number) u.settings.getOrDefault("hotInfoSeen", 0L)).longValue();
            int n = 0;
            for (JsonElement e : all) if (e.getAsJsonObject().get("sort").getAsLong() > seen) n++;
            Map<String, Object> data = new HashMap<>();
            data.put("dotNum", n);
            data.put("hasRedDot", n > 0);
            return FyServer.ok(data);
        });
        s.post("me/pushRiskView", call -> {
            String id = call.str("id");
            if (id == null) return FyServer.fail("1013", "缺少id");
            Store.User u = call.user();
            if (u != null) idList(u, "viewedRisks").add(id);
            return FyServer.ok(null);
        });

        // ---- risk push settings ----
        s.post("me/riskPushSettingInfo", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            return FyServer.ok(pushSettings(u));
        });
        s.post("me/riskPushSetting", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            Map<String, Object> p = pushSettings(u);
            for (String k : new String[]{"selfStock", "important", "common", "hotInfo", "newInfoTips"}) {
                String v = call.str(k);
                if (v != null) p.put(k, Boolean.parseBoolean(v));
            }
            return FyServer.ok(null);
        });
        s.post("me/riskPushTips", call -> {
            Store.User u = call.user();
            Map<String, Object> data = new HashMap<>();
            boolean tips = u != null && Boolean.TRUE.equals(pushSettings(u).get("newInfoTips"))
                    && u.settings.get("riskPushCleared") == null;
            data.put("newInfoTips", tips);
            return FyServer.ok(data);
        });
        s.post("me/riskPushClear", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            u.settings.put("riskPushCleared", call.str("clearType", "all"));
            return FyServer.ok(null);
        });
        s.post("jpushRegistration", call -> {
            String id = call.str("registrationId");
            if (id == null || id.isEmpty()) return FyServer.fail("1013", "缺少registrationId");
            Store.User u = call.user();
            if (u != null) u.settings.put("registrationId", id);
            Map<String, Object> data = new HashMap<>();
            data.put("registrationId", id);
            data.put("uuid", call.str("uuid"));
            return FyServer.ok(data);
        });

        // ---- channel subscriptions ----
        s.post("subscribe/list", call -> {
            Store.User u = call.user();
            Map<String, Object> data = new HashMap<>();
            data.put("subscribeList", call.store.array("subscribe_groups"));
            data.put("mySubscribeList", u == null ? defaultSubscribes(call) : mySubscribes(call, u));
            return FyServer.ok(data);
        });
        s.post("subscribe/save", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            JsonElement list = call.body.get("subscribeList");
            if (list == null || !list.isJsonArray()) return FyServer.fail("1013", "缺少subscribeList");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                Map<String, Object> item = new HashMap<>();
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    item.put("type", str(o, "type", str(o, "typeName", "")));
                    item.put("value", str(o, "value", str(o, "name", "")));
                } else {
                    item.put("type", "");
                    item.put("value", e.getAsString());
                }
                mine.add(item);
            }
            u.settings.put("subscribes", mine);
            return FyServer.ok(null);
        });

        // ---- share the app, video reports ----
        s.post("me/share", call -> FyServer.ok(call.store.object("share_info")));
        s.post("me/report_types", call -> listReply(call.store.array("report_types"), false, 0, 1));
        s.post("me/videoReport", call -> {
            Store.User u = call.user();
            if (u == null) return notSignedIn();
            if (call.str("dataId") == null) return FyServer.fail("1013", "缺少dataId");
            JsonElement types = call.body.get("types");
            if (types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0)
                return FyServer.fail("1013", "请选择举报类型");
            Map<String, Object> r = new HashMap<>();
            r.put("phone", u.phone);
            r.put("dataId", call.str("dataId"));
            r.put("dataName", call.str("dataName"));
            r.put("types", types);
            r.put("content", call.str("content"));
            call.store.feedbacks.add(r);
            return FyServer.ok(null);
        });
    }

    // ---------------------------------------------------------------------------------------

    static Map<String, Object> notSignedIn() {
        return FyServer.fail("1001", "请先登录");
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Checks (and uses up) the SMS code issued to the phone. */
    private static boolean takeCode(FyServer.Call call, String phone) {
        String code = call.str("code");
        String issued = call.store.smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) return false;
        call.store.smsCodes.remove(phone);
        return true;
    }

    private static Store.User newUser(Store store, String phone) {
        Store.User u = new Store.User();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        store.usersByPhone.put(phone, u);
        return u;
    }

    /** A new token for the user; the previous one (another device) is revoked: it now gets 1002. */
    private static String signIn(FyServer.Call call, Store.User u) {
        if (u.token != null) call.store.revokedTokens.put(u.token, System.currentTimeMillis());
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    private static String sessionSign(FyServer.Call call) {
        String sign = call.str("sign");
        return sign != null && call.store.signs.contains(sign) ? sign : call.store.newSign();
    }

    private static Map<String, Object> userInfo(FyServer.Call call, Store.User u) {
        Map<String, Object> m = new HashMap<>();
        m.put("nickName", u.nickname);
        m.put("headImage", u.avatar);
        m.put("phone", u.phone);
        m.put("token", u.token);
        m.put("sign", sessionSign(call));
        m.put("push", String.valueOf(u.settings.getOrDefault("push", "1")));
        m.put("vip", false);
        m.put("vipExpired", null);
        return m;
    }

    /** {"status","message","data":[...],"page":{hasNextPage, miniSort, pageIndex}}. */
    static Map<String, Object> listReply(Object items, boolean hasNext, long miniSort, int pageIndex) {
        Map<String, Object> r = FyServer.ok(items);
        Map<String, Object> page = new HashMap<>();
        page.put("hasNextPage", hasNext);
        page.put("miniSort", miniSort);
        page.put("pageIndex", pageIndex);
        r.put("page", page);
        return r;
    }

    static <T> List<T> slice(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    /** A list paged by the sort cursor: sort is the count of items already shown (0 = first page). */
    private static Map<String, Object> sortPaged(FyServer.Call call, List<Object> all) {
        int from = (int) Math.max(0, parseLong(call.str("sort"), 0));
        int to = Math.min(all.size(), from + 10);
        return listReply(new ArrayList<>(all.subList(Math.min(from, all.size()), to)), to < all.size(), to, from / 10 + 1);
    }

    static long parseLong(String s, long def) {
        try {
            return s == null ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list of ids kept in the user's settings under a name (shared with other route groups). */
    @SuppressWarnings("unchecked")
    static List<String> idList(Store.User u, String name) {
        return (List<String>) u.settings.computeIfAbsent(name, k -> new ArrayList<String>());
    }

    /** When each collected id was collected: a time is given on first sight, in list order. */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> collectDates(Store.User u) {
        Map<String, Long> dates = (Map<String, Long>) u.settings.computeIfAbsent("collectDates", k -> new HashMap<String, Long>());
        long t = System.currentTimeMillis();
        for (Long d : dates.values()) t = Math.max(t, d + 1);
        for (String id : u.collections) if (!dates.containsKey(id)) dates.put(id, t++);
        dates.keySet().retainAll(u.collections);
        return dates;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> pushSettings(Store.User u) {
        return (Map<String, Object>) u.settings.computeIfAbsent("riskPush", k -> {
            Map<String, Object> p = new HashMap<>();
            p.put("selfStock", true);
            p.put("important", true);
            p.put("common", false);
            p.put("hotInfo", true);
            p.put("newInfoTips", true);
            return p;
        });
    }

    private static Object mySubscribes(FyServer.Call call, Store.User u) {
        Object mine = u.settings.get("subscribes");
        return mine != null ? mine : defaultSubscribes(call);
    }

    private static List<Map<String, Object>> defaultSubscribes(FyServer.Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement g : call.store.array("subscribe_groups")) {
            JsonObject o = g.getAsJsonObject();
            JsonArray list = o.getAsJsonArray("list");
            for (int i = 0; i < list.size() && i < 2; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("type", o.get("type").getAsString());
                item.put("value", list.get(i).getAsString());
                out.add(item);
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        else if (e != null && e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    // ---- uploads ----

    /** {image: base64, imageType: "jpeg"} -> a stored file; returns its URL. */
    private static String saveBase64(FyServer.Call call) {
        String image = call.str("image");
        int comma = image.indexOf(',');
        if (image.startsWith("data:") && comma > 0) image = image.substring(comma + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        return store(call, bytes, call.str("imageType", "jpeg"));
    }

    private static String store(FyServer.Call call, byte[] bytes, String ext) {
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext.replaceAll("[^A-Za-z0-9]", "");
        call.store.uploads.put(name, bytes);
        // served back at the address the client used (its Host header)
        HttpUrl url = call.request.getRequestUrl();
        String host = call.request.getHeader("Host");
        return (host != null ? url.scheme() + "://" + host : url.scheme() + "://" + url.host() + ":" + url.port())
                + "/files/" + name;
    }

    /** Every file part of a multipart/form-data body, stored; returns their URLs in order. */
    static List<String> saveMultipart(FyServer.Call call) {
        List<String> urls = new ArrayList<>();
        String type = call.request.getHeader("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) return urls;
        int b = type.indexOf("boundary=");
        if (b < 0) return urls;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = call.request.getBody().clone().readByteArray();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // the CRLF before the delimiter
                String filename = null;
                for (String h : headers.split("\r\n")) {
                    int f = h.toLowerCase().indexOf("filename=");
                    if (h.toLowerCase().startsWith("content-disposition") && f >= 0)
                        filename = h.substring(f + 9).replace("\"", "").trim();
                }
                if (filename != null && dataEnd > headEnd + 4) {
                    byte[] data = new byte[dataEnd - (headEnd + 4)];
                    System.arraycopy(body, headEnd + 4, data, 0, data.length);
                    int dot = filename.lastIndexOf('.');
                    urls.add(store(call, data, dot >= 0 ? filename.substring(dot + 1) : "bin"));
                }
            }
            pos = next;
        }
        return urls;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
