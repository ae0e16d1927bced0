/*
 * Stand-in for the mine tab's backend: keeps its users in memory, loaded from
 * stubs/data/mine.json. The register page adds a user, the forgot-password page sets a new
 * password, and login checks the password as the app sends it (AES, Base64, URL-encoded).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MineApi {

    /** Users, each a JSON object with the member fields the app reads, plus "password". */
    static final List<JsonObject> USERS = new ArrayList<>();

    public static void register(StubServer s) {
        synchronized (USERS) {
            USERS.clear();
            JsonArray users = StubServer.data("mine").getAsJsonObject().getAsJsonArray("users");
            for (JsonElement user : users) {
                addUser(user.getAsJsonObject());
            }
        }
        s.on("jisloginsecurity.do", MineApi::login);
        s.on("perregister.do", MineApi::registerPage);
        s.on("mobileverify.do", MineApi::forgotPasswordPage);
        JsonObject app = StubServer.data("mine").getAsJsonObject().getAsJsonObject("app");
        // the app's current version, for the update check (UpdateChecker)
        s.on("appstatus.jsp", req -> app.toString());
        s.on("index.do", req -> page("办事咨询",
                "<p>您好，我是办事咨询机器人。请在政务服务网查询办事指南，或在“咨询”页提交您的问题。</p>"));
    }

    static JsonObject findUser(String loginName, String type) {
        synchronized (USERS) {
            for (JsonObject user : USERS) {
                if (user.get("loginname").getAsString().equals(loginName)
                        && (type == null || user.get("type").getAsString().equals(type))) {
                    return user;
                }
            }
        }
        return null;
    }

    private static void addUser(JsonObject user) {
        String loginName = user.get("loginname").getAsString();
        for (String key : new String[]{"cardid", "isauth", "loginType", "newname", "phone", "mobile", "address",
                "realname", "result", "sessionid", "sundata", "ticket", "token", "type", "uuid", "email"}) {
            if (!user.has(key)) {
                user.addProperty(key, "");
            }
        }
        if (user.get("uuid").getAsString().isEmpty()) {
            user.addProperty("uuid", UUID.nameUUIDFromBytes(loginName.getBytes()).toString());
        }
        user.addProperty("newname", loginName);
        user.addProperty("isauth", "1");
        USERS.add(user);
    }

    /** jisloginsecurity.do?loginname=&password=&usertype= */
    static String login(StubServer.Request req) {
        JsonObject answer = new JsonObject();
        JsonObject user = findUser(req.get("loginname"), req.get("usertype"));
        String password = decrypt(req.get("password"));
        if (user == null || !user.get("password").getAsString().equals(password)) {
            answer.addProperty("result", "false");
            answer.addProperty("message", "用户名或密码错误");
            return answer.toString();
        }
        JsonObject member = user.deepCopy();
        member.remove("password");
        member.addProperty("result", "true");
        member.addProperty("loginType", "1");
        member.addProperty("token", UUID.randomUUID().toString());
        member.addProperty("sessionid", UUID.randomUUID().toString());
        answer.addProperty("result", "true");
        answer.add("member", member);
        return answer.toString();
    }

    /** perregister.do: the form, or with loginname the registration itself. */
    static String registerPage(StubServer.Request req) {
        if (!req.params.containsKey("loginname")) {
            return page("注册", "<form action=\"perregister.do\" method=\"get\">"
                    + "<p>用户类型 <select name=\"usertype\"><option value=\"1\">公民用户</option>"
                    + "<option value=\"2\">法人用户</option></select></p>"
                    + field("账号", "loginname", "text") + field("密码", "password", "password")
                    + field("姓名", "realname", "text") + field("手机号", "mobile", "text")
                    + field("电子邮箱", "email", "text") + "<p><input type=\"submit\" value=\"注册\"/></p></form>");
        }
        String loginName = req.get("loginname").trim();
        String type = req.get("usertype").isEmpty() ? "1" : req.get("usertype");
        if (loginName.isEmpty() || req.get("password").isEmpty() || req.get("realname").trim().isEmpty()) {
            return page("注册", "<p>账号、密码和姓名不能为空</p>");
        }
        synchronized (USERS) {
            if (findUser(loginName, null) != null) {
                return page("注册", "<p>账号已存在</p>");
            }
            JsonObject user = new JsonObject();
            user.addProperty("loginname", loginName);
            user.addProperty("password", req.get("password"));
            user.addProperty("realname", req.get("realname").trim());
            user.addProperty("type", type);
            user.addProperty("mobile", req.get("mobile"));
            user.addProperty("email", req.get("email"));
            addUser(user);
        }
        return page("注册", "<p>注册成功，请返回登录</p>");
    }

    /** mobileverify.do?type=: the form, or with loginname a new password for that account. */
    static String forgotPasswordPage(StubServer.Request req) {
        String type = req.get("type");
        if (!req.params.containsKey("loginname")) {
            return page("忘记密码", "<form action=\"mobileverify.do\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"type\" value=\"" + type + "\"/>"
                    + field("账号", "loginname", "text") + field("手机号", "mobile", "text")
                    + field("新密码", "password", "password") + "<p><input type=\"submit\" value=\"提交\"/></p></form>");
        }
        JsonObject user = findUser(req.get("loginname"), type);
        if (user == null || !user.get("mobile").getAsString().equals(req.get("mobile"))
                || req.get("password").isEmpty()) {
            return page("忘记密码", "<p>账号与手机号不符</p>");
        }
        user.addProperty("password", req.get("password"));
        return page("忘记密码", "<p>密码已重置，请返回登录</p>");
    }

    /** The app sends AesUtils.encrypt(password, "YOUR_AES_KEY"); this reverses it. */
    static String decrypt(String text) {
        try {
            byte[] key = java.util.Arrays.copyOf("YOUR_AES_KEY".getBytes("UTF-8"), 16);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String field(String label, String name, String type) {
        return "<p>" + label + " <input type=\"" + type + "\" name=\"" + name + "\"/></p>";
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }
}
