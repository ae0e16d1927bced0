/*
 * Stand-in server, users and subscriptions: login, register, password change with a
 * code that the server hands out, the subscribable classifies and resources, and each user's
 * subscriptions. Users and subscriptions change in memory; start data in stubs/data/user.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class UserApi {

    static JsonObject data;
    static final Map<String, JsonObject> USERS = new HashMap<>();
    static final Map<String, Set<String>> SUBSCRIPTIONS = new HashMap<>();
    /** The last code handed out per phone or login id. */
    static final Map<String, String> CODES = new HashMap<>();
    static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        data = StubServer.data("user").getAsJsonObject();
        USERS.clear();
        SUBSCRIPTIONS.clear();
        for (JsonElement e : data.getAsJsonArray("users")) {
            USERS.put(e.getAsJsonObject().get("loginid").getAsString(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("subscriptions").entrySet()) {
            Set<String> ids = new LinkedHashSet<>();
            e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            SUBSCRIPTIONS.put(e.getKey(), ids);
        }
        s.on("userlogin.jsp", UserApi::login);
        s.on("register.jsp", UserApi::signUp);
        s.on("updateuser.jsp", UserApi::update);
        s.on("loginbase.jsp", UserApi::code);
        s.on("loginresource.jsp", UserApi::subscribe);
    }

    /** The app sends md5(password); the server keeps the password as registered. */
    static synchronized String login(StubServer.Request req) throws Exception {
        JsonObject user = USERS.get(req.get("loginid"));
        if (user == null || !user.has("password") || !md5(user.get("password").getAsString()).equals(req.get("password"))) {
            return result(false, "账号或密码错误").toString();
        }
        JsonObject answer = result(true, "登录成功");
        answer.addProperty("type", req.get("type"));
        answer.addProperty("loginid", req.get("loginid"));
        for (String key : new String[]{"name", "headurl", "phone", "email"}) {
            answer.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
        }
        return answer.toString();
    }

    /** Email (type 0) needs a new address, phone (type 1) its code; third-party accounts just join. */
    static synchronized String signUp(StubServer.Request req) {
        String loginId = req.get("loginid");
        boolean thirdParty = "2".equals(req.get("type")) || "3".equals(req.get("type")) || "5".equals(req.get("type"));
        if (loginId.isEmpty()) {
            return result(false, "账号不能为空").toString();
        }
        if (USERS.containsKey(loginId)) {
            return thirdParty ? result(true, "").toString() : result(false, "该账号已注册").toString();
        }
        if ("1".equals(req.get("type")) && !req.get("phonecode").equals(CODES.get(loginId))) {
            return result(false, "验证码错误").toString();
        }
        JsonObject user = new JsonObject();
        user.addProperty("loginid", loginId);
        if (!thirdParty) {
            user.addProperty("password", req.get("password"));
        }
        user.addProperty("name", req.get("name"));
        user.addProperty("phone", req.get("phone"));
        user.addProperty("email", req.get("email"));
        user.addProperty("headurl", req.get("headurl"));
        USERS.put(loginId, user);
        CODES.remove(loginId);
        return result(true, "注册成功").toString();
    }

    static synchronized String update(StubServer.Request req) {
        JsonObject user = USERS.get(req.get("loginid"));
        if (user == null) {
            return result(false, "账号不存在").toString();
        }
        if (!req.get("phonecode").equals(CODES.get(req.get("loginid")))) {
            return result(false, "验证码错误").toString();
        }
        user.addProperty("password", req.get("password"));
        CODES.remove(req.get("loginid"));
        return result(true, "修改成功").toString();
    }

    /** A code for a phone (a new number may register) or for a known login id. */
    static synchronized String code(StubServer.Request req) {
        String id = req.params.containsKey("phone") ? req.get("phone") : req.get("loginid");
        if (id.isEmpty() || req.params.containsKey("loginid") && !USERS.containsKey(id)) {
            return result(false, "账号不存在").toString();
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(id, code);
        JsonObject answer = result(true, "");
        answer.addProperty("code", code);
        return answer.toString();
    }

    /** All classifies with all resources, or the resources of one classify after maxid. */
    static String classPage(StubServer.Request req) {
        String classId = req.get("classid");
        JsonArray resources = new JsonArray();
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject();
            if ((classId.isEmpty() || classId.equals(r.get("classid").getAsString()))
                    && Integer.parseInt(r.get("resourceid").getAsString()) > req.getInt("maxid", 0)
                    && count++ < req.getInt("pagesize", 100)) {
                resources.add(r);
            }
        }
        JsonObject answer = new JsonObject();
        if (classId.isEmpty()) {
            answer.add("classify", data.getAsJsonArray("classifies"));
        }
        answer.add("resource", resources);
        return answer.toString();
    }

    static synchronized String subscriptions(StubServer.Request req) {
        Set<String> ids = SUBSCRIPTIONS.getOrDefault(req.get("loginid"), new LinkedHashSet<>());
        JsonArray resources = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("resources")) {
            if (ids.contains(e.getAsJsonObject().get("resourceid").getAsString()) && resources.size() < req.getInt("pagesize", 100)) {
                resources.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("resource", resources);
        return answer.toString();
    }

    /** type 1 subscribes the user to the resource, type 2 cancels. */
    static synchronized String subscribe(StubServer.Request req) {
        String loginId = req.get("loginid");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("resources")) {
            known |= e.getAsJsonObject().get("resourceid").getAsString().equals(req.get("resourceid"));
        }
        if (loginId.isEmpty() || !known) {
            return result(false, "订阅失败").toString();
        }
        Set<String> ids = SUBSCRIPTIONS.computeIfAbsent(loginId, k -> new LinkedHashSet<>());
        if (req.getInt("type", 1) == 1) {
            ids.add(req.get("resourceid"));
        } else {
            ids.remove(req.get("resourceid"));
        }
        return result(true, "").toString();
    }

    /** One answer holding the members of both (the report lists share classpage and loginpage). */
    static String merge(String first, String second) {
        JsonObject answer = com.google.gson.JsonParser.parseString(first).getAsJsonObject();
        com.google.gson.JsonParser.parseString(second).getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer.toString();
    }

    static JsonObject result(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", String.valueOf(ok));
        answer.addProperty("message", message);
        return answer;
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
