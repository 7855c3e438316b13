package com.fy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Games: the entry gate of the H5 games (action/playGame: 1 start, 2 a dialog with the reason,
 * 1012 an app update is needed; games.json) and the card-matching prize game with its quiz
 * (prizesQuiz/*; quiz.json): daily chances, rounds of stock name/code cards, scores, a ranking,
 * questions answered for an extra chance or a revive, sharing for a chance.
 */
final class GameRoutes {
    private GameRoutes() {
    }

    private static final Random RANDOM = new Random();

    static void register(FyServer s) {
        s.post("action/playGame", call -> {
            int gameId = call.num("gameId", 0);
            JsonObject game = null;
            for (JsonElement e : call.store.array("games"))
                if (e.getAsJsonObject().get("gameId").getAsInt() == gameId) game = e.getAsJsonObject();
            if (game == null) return FyServer.fail("2", "游戏不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", game.get("version").getAsString());
            data.put("downloadUrl", game.get("downloadUrl").getAsString());
            data.put("score", 0);
            // the app's versionName travels in the "version" header
            String appVersion = call.request.getHeader("version");
            if (appVersion != null && compareVersions(appVersion, game.get("minVersion").getAsString()) < 0) {
                data.put("content", "请升级到" + game.get("version").getAsString() + "版本后再玩" + game.get("name").getAsString());
                return FyServer.reply("1012", "需要更新", data);
            }
            Store.User u = call.user();
            String closed = null;
            if (u == null) closed = "登录后才能参与游戏";
            else if (!game.get("open").getAsBoolean()) closed = game.get("notice").getAsString();
            else if (game.has("hours")) {
                String now = new SimpleDateFormat("HH:mm").format(new Date());
                JsonArray h = game.getAsJsonArray("hours");
                if (now.compareTo(h.get(0).getAsString()) < 0 || now.compareTo(h.get(1).getAsString()) >= 0)
                    closed = game.get("name").getAsString() + "开放时间为每天" + h.get(0).getAsString() + "-" + h.get(1).getAsString();
            }
            if (closed != null) {
                data.put("content", closed);
                return FyServer.reply("2", closed, data);
            }
            data.put("content", game.get("name").getAsString());
            PointsRoutes.event(call.store, u, "game");
            return FyServer.ok(data);
        });

        // ---- the card-matching prize game ----
        s.post("prizesQuiz/index", call -> {
            Store.User u = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            if (u == null) {
                data.put("nickName", null);
                data.put("image", null);
                data.put("score", 0);
                data.put("order", 0);
                data.put("times", quiz(call).get("dailyTimes").getAsInt());
                return FyServer.ok(data);
            }
            return FyServer.ok(player(call, u));
        });
        s.post("prizesQuiz/rules", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("content", quiz(call).get("rules").getAsString());
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/prizeList", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("images", quiz(call).getAsJsonArray("prizeImages"));
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/ranking", call -> {
            List<Map<String, Object>> list = ranking(call);
            Map<String, Object> data = new LinkedHashMap<>();
            Store.User u = call.user();
            data.put("score", u == null ? 0 : state(call, u).get("score"));
            data.put("order", u == null ? 0 : order(call, u));
            data.put("orderList", list);
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/getNextSubject", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            JsonArray subjects = quiz(call).getAsJsonArray("subjects");
            Map<String, Object> st = state(call, u);
            int pick = RANDOM.nextInt(subjects.size());
            if (subjects.size() > 1 && String.valueOf(pick).equals(String.valueOf(st.get("lastSubject"))))
                pick = (pick + 1) % subjects.size();
            st.put("lastSubject", pick);
            JsonObject q = subjects.get(pick).getAsJsonObject();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", q.get("subjectId").getAsString());
            data.put("cid", q.has("cid") ? q.get("cid").getAsString() : null);
            data.put("type", "single");
            data.put("subjectId", q.get("subjectId").getAsString());
            data.put("subject", q.get("subject").getAsString());
            data.put("options", q.getAsJsonArray("options")); // [{option: "A", content}], no answer
            st.put("pendingSubject", q.get("subjectId").getAsString());
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/answer", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> st = state(call, u);
            String examId = call.str("examId");
            if (examId == null || !examId.equals(st.get("pendingSubject"))) return FyServer.fail("2", "题目已失效");
            st.remove("pendingSubject");
            JsonObject q = null;
            for (JsonElement e : quiz(call).getAsJsonArray("subjects"))
                if (e.getAsJsonObject().get("subjectId").getAsString().equals(examId)) q = e.getAsJsonObject();
            String answer = q.get("answer").getAsString(); // the content of the right option
            boolean right = answer.equals(call.str("content"));
            int entrance = call.num("entrance", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            int reviveTime = 0;
            if (right && entrance == 1) {
                // answered from the home page: one more chance, up to the maximum
                int max = quiz(call).get("maxTimes").getAsInt();
                st.put("times", Math.min(max, (Integer) st.get("times") + 1));
            } else if (right) {
                reviveTime = quiz(call).get("reviveTime").getAsInt();
                st.put("revived", true);
            }
            data.put("status", right ? "1" : "0");
            data.put("content", right ? "回答正确" : "正确答案：" + answer);
            data.put("times", st.get("times"));
            data.put("reviveTime", reviveTime);
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/begining", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> st = state(call, u);
            int times = (Integer) st.get("times");
            if (times <= 0) return FyServer.fail("2", "今日挑战次数已用完");
            st.put("times", times - 1);
            st.put("round", 0);
            st.put("gameScore", 0);
            st.put("playing", true);
            Map<String, Object> data = new HashMap<>();
            data.put("limitTime", quiz(call).get("limitTime").getAsInt());
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/roundNext", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> st = state(call, u);
            if (!Boolean.TRUE.equals(st.get("playing"))) return FyServer.fail("2", "请先开始游戏");
            int round = call.num("round", (Integer) st.get("round") + 1);
            int rounds = quiz(call).get("rounds").getAsInt();
            if (round < 1 || round > rounds || round > (Integer) st.get("round") + 1) return FyServer.fail("2", "轮次有误");
            st.put("round", round);
            List<JsonElement> cards = new ArrayList<>();
            for (JsonElement e : quiz(call).getAsJsonArray("cards")) cards.add(e);
            Collections.shuffle(cards, RANDOM);
            List<JsonElement> pairs = cards.subList(0, Math.min(cards.size(), round + 2));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("stockList", pairs); // one pair = {stockName, stockCode}: the two cards to match
            data.put("lasted", round == rounds);
            data.put("round", round);
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/roundFinish", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> st = state(call, u);
            int round = call.num("round", (Integer) st.get("round"));
            if (!Boolean.TRUE.equals(st.get("playing")) || round != (Integer) st.get("round"))
                return FyServer.fail("2", "轮次有误");
            int gameScore = (Integer) st.get("gameScore") + round * quiz(call).get("roundScore").getAsInt();
            st.put("gameScore", gameScore);
            if (round == quiz(call).get("rounds").getAsInt()) st.put("playing", false);
            // the best game counts for the ranking
            if (gameScore > (Integer) st.get("score")) st.put("score", gameScore);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("score", gameScore);
            data.put("content", "第" + round + "轮完成，本局得分" + gameScore);
            return FyServer.ok(data);
        });
        s.post("prizesQuiz/share", call -> {
            JsonObject share = quiz(call).getAsJsonObject("share");
            return FyServer.ok(share);
        });
        s.post("prizesQuiz/addRounds", call -> {
            Store.User u = call.user();
            if (u == null) return AccountRoutes.notSignedIn();
            Map<String, Object> st = state(call, u);
            if (Boolean.TRUE.equals(st.get("sharedToday"))) return FyServer.fail("2", "今日分享次数已领取");
            int max = quiz(call).get("maxTimes").getAsInt();
            if ((Integer) st.get("times") >= max) return FyServer.fail("2", "次数已达上限");
            st.put("sharedToday", true);
            st.put("times", (Integer) st.get("times") + 1);
            return FyServer.ok(null);
        });
    }

    private static JsonObject quiz(FyServer.Call call) {
        return call.store.object("quiz");
    }

    /** The user's game state; chances are reset each day. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> state(FyServer.Call call, Store.User u) {
        Map<String, Object> st = (Map<String, Object>) u.settings.computeIfAbsent("quiz", k -> {
            Map<String, Object> m = new HashMap<>();
            m.put("score", 0);
            m.put("round", 0);
            m.put("gameScore", 0);
            return m;
        });
        String today = PointsRoutes.day(0);
        if (!today.equals(st.get("day"))) {
            st.put("day", today);
            st.put("times", quiz(call).get("dailyTimes").getAsInt());
            st.remove("sharedToday");
        }
        return st;
    }

    private static Map<String, Object> player(FyServer.Call call, Store.User u) {
        Map<String, Object> st = state(call, u);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("nickName", u.nickname);
        p.put("image", u.avatar);
        p.put("score", st.get("score"));
        p.put("order", order(call, u));
        p.put("times", st.get("times"));
        return p;
    }

    private static List<Map<String, Object>> ranking(FyServer.Call call) {
        List<Store.User> players = new ArrayList<>();
        for (Store.User u : call.store.usersByPhone.values())
            if (u.settings.containsKey("quiz") && (Integer) state(call, u).get("score") > 0) players.add(u);
        players.sort((a, b) -> (Integer) state(call, b).get("score") - (Integer) state(call, a).get("score"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < players.size() && i < 50; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            Store.User u = players.get(i);
            p.put("nickName", u.nickname);
            p.put("image", u.avatar);
            p.put("score", state(call, u).get("score"));
            p.put("order", i + 1);
            p.put("times", state(call, u).get("times"));
            out.add(p);
        }
        return out;
    }

    /** 1-based place by best score; 0 before the first scored game. */
    private static int order(FyServer.Call call, Store.User u) {
        int score = (Integer) state(call, u).get("score");
        if (score <= 0) return 0;
        int better = 0;
        for (Store.User o : call.store.usersByPhone.values())
            if (o != u && o.settings.containsKey("quiz") && (Integer) state(call, o).get("score") > score) better++;
        return better + 1;
    }

    /** Compares dotted versions ("2.10.1" > "2.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
