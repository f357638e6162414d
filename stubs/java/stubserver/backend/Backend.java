// Stand-in for the app's backend (Host.api(), apiMiddle(), apiMiddleShinet() and the hit address apiHit()),
// which can't be had here. Users, balances, rewards, withdrawals, unlocks and hits are kept in memory from
// the requests; the settings (config, review state, rewards, withdraw options, index message) come from
// stubs/data/backend.json. Answers are the envelope {"code", "message", "result"}; a code other than 0 is an error.
package stubserver.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Backend {
    private static final String API = "/bubuduo-hkxgs/";
    private static final Gson GSON = new Gson();

    private static JsonObject data;
    private static final Map<String, User> users = new HashMap<>();
    /** The users signed in with WeChat, by the code the sign-in gave. */
    private static final Map<String, User> accounts = new HashMap<>();
    /** Every hit posted to the hit address, in arrival order. */
    private static final List<JsonObject> hits = new ArrayList<>();

    private Backend() {
    }

    /** A failed request: its code and message go into the envelope. */
    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class User {
        final String id;
        final String accessKey = UUID.randomUUID().toString();
        final long created = System.currentTimeMillis();
        long balance;
        long pendingBigRedBag;
        boolean newUserAwarded;
        Integer optionType;
        int sex;
        long readSeconds;
        long lastStay;
        final Map<String, Integer> today = new HashMap<>();
        final Set<String> withdrawn = new HashSet<>();
        final List<Object> withdrawals = new ArrayList<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<String> stories = new HashSet<>();
        final List<String> reports = new ArrayList<>();

        User(String id) {
            this.id = id;
        }

        int count(String what) {
            return today.getOrDefault(what + LocalDate.now(), 0);
        }

        int add(String what) {
            return today.merge(what + LocalDate.now(), 1, Integer::sum);
        }
    }

    public static void register(HttpServer server) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/data/backend.json"))).getAsJsonObject();
        for (String path : new String[]{API, "/user/", "/shinet/", "/data/v1"}) {
            server.createContext(path, Backend::handle);
        }
        server.createContext("/", Backend::page);
    }

    /** The plain pages: the invite page (Host.apiInvite()) at the root, customer service (the config's kfUrl) at /kefu. */
    private static void page(HttpExchange exchange) throws IOException {
        String html = Map.of("/", "<h1>邀请好友</h1><p>邀请好友一起读好看小故事，双方都得金币。</p>",
                "/kefu", "<h1>在线客服</h1><p>您好，请问有什么可以帮您？</p>").get(exchange.getRequestURI().getPath());
        byte[] bytes = (html == null ? "" : "<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = path.startsWith(API) ? path.substring(API.length()) : path.substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        try {
            if (route.equals("data/v1")) {
                JsonObject hit = JsonParser.parseString(body).getAsJsonObject();
                hit.addProperty("project", exchange.getRequestURI().getQuery());
                hits.add(hit);
                answer.add("result", new JsonObject());
            } else {
                Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
                params.putAll(form(body));
                answer.add("result", GSON.toJsonTree(answer(route, params, exchange.getRequestHeaders().getFirst("channel"),
                        exchange.getRequestHeaders().getFirst("accessKey"))));
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", "");
        } catch (Failure f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 400);
            answer.addProperty("message", "bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object answer(String route, Map<String, String> p, String channel, String accessKey) {
        String ch = channel == null ? "" : channel;
        switch (route) {
            case "user/register": {
                User user = new User(String.valueOf(100001 + users.size()));
                users.put(user.accessKey, user);
                return Map.of("accessKey", user.accessKey, "userId", user.id);
            }
            case "app/ui": {
                JsonObject mj = new JsonObject();
                mj.addProperty("isAndroidPass", !contains(data.getAsJsonArray("reviewChannels"), ch));
                mj.add("applyPermission", data.get("applyPermission"));
                mj.add("delayApplyPermission", data.get("delayApplyPermission"));
                return mj;
            }
            case "app/checkLock": {
                boolean locked = false;
                for (String name : p.getOrDefault("apkNames", "").split(",")) {
                    locked |= contains(data.getAsJsonArray("lockPackages"), name);
                }
                boolean ocpc = false;
                for (JsonElement prefix : data.getAsJsonArray("ocpcChannels")) {
                    ocpc |= ch.toLowerCase().startsWith(prefix.getAsString());
                }
                return Map.of("locked", locked, "ocpc", ocpc);
            }
            default:
                return answer(route, p, user(accessKey));
        }
    }

    private static Object answer(String route, Map<String, String> p, User user) {
        JsonObject rewards = data.getAsJsonObject("rewards");
        int maxAds = data.get("maxAds").getAsInt();
        switch (route) {
            case "app/common": {
                JsonObject config = data.getAsJsonObject("config").deepCopy();
                config.addProperty("leftAds", Math.max(0, maxAds - user.count("video")));
                config.addProperty("kfUrl", com.yt.hkxgs.conf.ServerSetting.INSTANCE.address() + "/kefu");
                return config;
            }
            case "app/pushLastTime":
                user.lastStay = Long.parseLong(p.get("time"));
                return Map.of();
            case "shinet/reportHuoShan":
                user.reports.add(p.get("deviceId") + ":" + p.get("type") + ":" + p.get("subType"));
                return Map.of();
            case "game/indexMessage": {
                JsonObject index = data.getAsJsonObject("index").deepCopy();
                index.addProperty("userAmount", user.balance);
                index.addProperty("isAwardNewPeople", user.newUserAwarded);
                index.addProperty("userCreateTime", user.created);
                index.addProperty("optionType", user.optionType);
                JsonObject circle = index.getAsJsonObject("circleRedBag");
                circle.addProperty("isShow", circle.get("isShow").getAsBoolean() && user.count("circle") < rewards.get("circleMax").getAsInt());
                return index;
            }
            case "game/newUserReward": {
                if (user.newUserAwarded) throw new Failure(2, "新人奖励已领取");
                user.newUserAwarded = true;
                long amount = rewards.get("newUser").getAsLong();
                user.balance += amount;
                return Map.of("redBagNum", Map.of("amount", amount, "curTotal", user.balance));
            }
            case "user/login": {
                String code = p.getOrDefault("code", "");
                if (code.isEmpty()) throw new Failure(10, "登录授权失败");
                User account = accounts.computeIfAbsent(code, c -> user);
                return Map.of("userId", account.id, "accessKey", account.accessKey, "nickName", "微信用户" + account.id);
            }
            case "game/selectSex":
                user.sex = Integer.parseInt(p.get("type"));
                return Map.of();
            case "game/challengDetail": {
                JsonObject challenge = data.getAsJsonObject("challenge");
                int target = challenge.get("target").getAsInt();
                return Map.of("videoNum", user.count("video"), "target", target, "award", challenge.get("award").getAsLong(),
                        "finished", user.count("video") >= target);
            }
            case "game/lookVideo": {
                if (user.count("video") >= maxAds) {
                    return Map.of("redBagDetail", Map.of("amount", -1, "curTotal", user.balance, "status", false), "leftAds", 0);
                }
                int seen = user.add("video");
                boolean add = Boolean.parseBoolean(p.getOrDefault("addRedBag", "true"));
                long amount = add ? rewards.get("video").getAsLong() + Long.parseLong(p.getOrDefault("ecpm", "0")) : 0;
                user.balance += amount;
                return Map.of("redBagDetail", Map.of("amount", amount, "curTotal", user.balance, "status", add), "leftAds", maxAds - seen);
            }
            case "game/videoPush":
                user.readSeconds += Long.parseLong(p.getOrDefault("time", "0"));
                user.stories.add(p.get("id"));
                return Map.of();
            case "game/circleRedBag": {
                int max = rewards.get("circleMax").getAsInt();
                if (user.count("circle") >= max) {
                    return Map.of("success", false, "isShow", false, "redBagIncrease", 0, "redBagTotal", user.balance);
                }
                int got = user.add("circle");
                long amount = rewards.get("circle").getAsLong();
                user.balance += amount;
                return Map.of("success", true, "isShow", got < max, "redBagIncrease", amount, "redBagTotal", user.balance);
            }
            case "game/pushHit":
                user.stories.add(p.get("id"));
                return Map.of();
            case "game/unlock": {
                String chapters = p.getOrDefault("chapters", "");
                if (chapters.isEmpty()) throw new Failure(3, "没有要解锁的章节");
                for (String chapter : chapters.split(",")) user.unlocked.add(p.get("id") + ":" + chapter);
                return Map.of("success", true);
            }
            case "game/unlockList": {
                List<Integer> chapters = new ArrayList<>();
                for (int i = 1; i <= data.get("freeChapters").getAsInt(); i++) chapters.add(i);
                for (String unlocked : user.unlocked) {
                    String[] storyChapter = unlocked.split(":");
                    int chapter = Integer.parseInt(storyChapter[1]);
                    if (storyChapter[0].equals(p.get("id")) && !chapters.contains(chapter)) chapters.add(chapter);
                }
                return Map.of("list", chapters);
            }
            case "game/selectCash": {
                int type = Integer.parseInt(p.get("type"));
                if (user.optionType != null) throw new Failure(6, "已经选择过提现金额");
                if (!contains(data.getAsJsonArray("selectCashOptions"), String.valueOf(type))) throw new Failure(7, "没有这个提现金额");
                user.optionType = type;
                user.balance += rewards.get("selectCash").getAsLong();
                return Map.of("popShow", 1);
            }
            case "withdraw/list": {
                JsonObject withdraw = data.getAsJsonObject("withdraw");
                JsonArray options = withdraw.getAsJsonArray("options").deepCopy();
                for (int i = 0; i < options.size(); i++) options.get(i).getAsJsonObject().addProperty("index", i);
                return Map.of("redBag", user.balance, "redBagRate", withdraw.get("redBagRate").getAsInt(),
                        "todayLimit", user.count("withdraw") >= withdraw.get("dailyMax").getAsInt(), "weChatWithdrawList", options);
            }
            case "withdraw/apply":
                return withdraw(user, p.get("subType"));
            case "withdraw/record":
                return Map.of("list", user.withdrawals);
            case "withdraw/check":
                return Map.of("exists", user.pendingBigRedBag > 0, "money", user.pendingBigRedBag);
            case "withdraw/bigRedBag": {
                long amount = user.pendingBigRedBag;
                user.balance += amount;
                user.pendingBigRedBag = 0;
                return Map.of("redBagAdd", amount > 0, "redBagIncrease", amount, "redBagTotal", user.balance);
            }
            case "withdraw/autoList": {
                List<Object> affordable = new ArrayList<>();
                for (JsonElement option : data.getAsJsonObject("withdraw").getAsJsonArray("options")) {
                    long coins = option.getAsJsonObject().get("cash").getAsLong() * 100;
                    if (coins <= user.balance) affordable.add(Map.of("amount", coins / 100, "curAccount", user.balance - coins));
                }
                List<Object> list = new ArrayList<>();
                for (JsonElement target : data.getAsJsonObject("index").getAsJsonArray("autoSets")) {
                    list.add(Map.of("name", target.getAsInt(), "withdrawList", affordable));
                }
                return Map.of("data", list);
            }
            default:
                throw new Failure(404, "unknown call " + route);
        }
    }

    /** Withdraws the option [subType]: within today's limit, after the options it needs, within the balance (cash in fen, 100 coins a fen). */
    private static Object withdraw(User user, String subType) {
        JsonObject withdraw = data.getAsJsonObject("withdraw");
        JsonObject option = null;
        for (JsonElement o : withdraw.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("subType").getAsString().equals(subType)) option = o.getAsJsonObject();
        }
        if (option == null) throw new Failure(8, "没有这个提现选项");
        if (user.count("withdraw") >= withdraw.get("dailyMax").getAsInt()) throw new Failure(5, "今日提现次数已用完");
        if (option.has("condition")) {
            for (JsonElement need : option.getAsJsonObject("condition").getAsJsonArray("beforeNeed")) {
                if (!user.withdrawn.contains(need.getAsString())) throw new Failure(9, "请先完成前面的提现");
            }
        }
        long cash = option.get("cash").getAsLong();
        if (cash * 100 > user.balance) throw new Failure(4, "余额不足");
        user.balance -= cash * 100;
        user.add("withdraw");
        user.withdrawn.add(subType);
        user.withdrawals.add(0, Map.of("amount", cash, "time", System.currentTimeMillis()));
        user.pendingBigRedBag += data.getAsJsonObject("rewards").get("bigRedBag").getAsLong();
        return Map.of("amount", cash, "curAccount", user.balance);
    }

    /** The anti-fraud reports ("deviceId:type:subType") the user with this access key has sent. */
    public static synchronized List<String> reports(String accessKey) {
        return new ArrayList<>(user(accessKey).reports);
    }

    private static User user(String accessKey) {
        User user = accessKey == null ? null : users.get(accessKey);
        if (user == null) throw new Failure(401, "未知的用户，请重新登录");
        return user;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }
}
