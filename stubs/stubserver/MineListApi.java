/*
 * Stand-in server, the mine tab's lists: favourites (the rows of HomeApi.COLLECTS, the same
 * ones the guide page collects), messages and cases of a user, and complaints, which the app submits
 * and then lists. A user is one of MineApi's; messages and cases are asked for by the user's uuid.
 * "My consultations" are ConsultApi's. Rows come from stubs/data/minelist.json and stay in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineListApi {

    static int pageSize;
    static JsonArray messages;
    static JsonArray letters;
    static JsonArray complaints;
    /** When each favourite was collected, by loginname + " " + itemcode. */
    static final Map<String, String> COLLECT_DATES = new HashMap<>();

    public static void register(StubServer s) {
        JsonObject data = StubServer.data("minelist").getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
        messages = data.getAsJsonArray("messages");
        letters = data.getAsJsonArray("letters");
        complaints = data.getAsJsonArray("complaints");
        s.on("collectadd.do", req -> result(collect(req, true), ""));
        s.on("collectcancel.do", req -> result(collect(req, false), ""));
        s.on("collectlist.do", MineListApi::favourites);
        s.on("messagelist.do", req -> list(rowsOf(messages, uuidUser(req)), req,
                "msgid", "msgtype", "title", "abstract", "content", "readstate", "readtime"));
        s.on("updatemess.do", MineListApi::read);
        s.on("myletterlist.do", req -> list(rowsOf(letters, uuidUser(req)), req, "projid", "projpwd", "projectname",
                "itemname", "itemcode", "orgcode", "nodename", "prostate", "receivetime"));
        s.on("myletterdetail.do", MineListApi::letter);
        s.on("complainadd.do", MineListApi::complain);
        s.on("complainlist.do", req -> list(complaintsOf(req), req, "titletext", "answerdept", "questioncode",
                "applydate", "submitdate"));
        s.on("complaindetail.do", MineListApi::complaint);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static String result(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", String.valueOf(ok));
        answer.addProperty("message", message);
        return answer.toString();
    }

    /** collectadd.do / collectcancel.do ?loginname=&usertype=&itemcode=&itemname= */
    static synchronized boolean collect(StubServer.Request req, boolean add) {
        String loginname = req.get("loginname");
        if (MineApi.findUser(loginname, null) == null
                || !HomeApi.collect(loginname, req.get("itemcode"), req.get("itemname"), add)) {
            return false;
        }
        COLLECT_DATES.put(loginname + " " + req.get("itemcode"), now().substring(0, 10));
        return true;
    }

    /** collectlist.do?loginname=&usertype=&page= : newest first */
    static String favourites(StubServer.Request req) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (HomeApi.class) {
            Map<String, String> items = HomeApi.COLLECTS.get(req.get("loginname"));
            if (items != null) {
                for (Map.Entry<String, String> item : items.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", String.valueOf(rows.size() + 1));
                    row.addProperty("dcode", item.getKey());
                    row.addProperty("itemid", item.getKey());
                    row.addProperty("itemname", item.getValue());
                    String date = COLLECT_DATES.get(req.get("loginname") + " " + item.getKey());
                    row.addProperty("collectdate", date == null ? "" : date);
                    rows.add(0, row);
                }
            }
        }
        return list(rows, req, "id", "dcode", "itemid", "itemname", "collectdate");
    }

    /** The user whose uuid (and type) the request names. */
    static JsonObject uuidUser(StubServer.Request req) {
        synchronized (MineApi.USERS) {
            for (JsonObject user : MineApi.USERS) {
                if (str(user, "uuid").equals(req.get("useruuid"))
                        && (req.get("usertype").isEmpty() || str(user, "type").equals(req.get("usertype")))) {
                    return user;
                }
            }
        }
        return null;
    }

    static synchronized List<JsonObject> rowsOf(JsonArray all, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all) {
            if (user != null && str(e.getAsJsonObject(), "loginname").equals(str(user, "loginname"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** One page of rows: {"resource":[{"resourcetitle":[...]}]} with the given fields. */
    static synchronized String list(List<JsonObject> rows, StubServer.Request req, String... keys) {
        int from = (Math.max(req.getInt("page", 1), 1) - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + pageSize, rows.size()); i++) {
            JsonObject row = new JsonObject();
            for (String key : keys) {
                row.addProperty(key, str(rows.get(i), key));
            }
            page.add(row);
        }
        JsonObject group = new JsonObject();
        group.add("resourcetitle", page);
        JsonArray resource = new JsonArray();
        resource.add(group);
        JsonObject answer = new JsonObject();
        answer.add("resource", resource);
        return answer.toString();
    }

    /** updatemess.do?useruuid=&msgid= : marks the user's message read */
    static synchronized String read(StubServer.Request req) {
        for (JsonObject m : rowsOf(messages, uuidUser(req))) {
            if (str(m, "msgid").equals(req.get("msgid"))) {
                m.addProperty("readstate", "1");
                return result(true, "");
            }
        }
        return result(false, "消息不存在");
    }

    /** myletterdetail.do?code=&password= : the case as a page */
    static synchronized String letter(StubServer.Request req) {
        for (JsonElement e : letters) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "projid").equals(req.get("code")) && str(c, "projpwd").equals(req.get("password"))) {
                return MineApi.page("办件详细", "<p>办件编号：" + str(c, "projid") + "</p><p>办件名称：" + str(c, "projectname")
                        + "</p><p>办理事项：" + str(c, "itemname") + "</p><p>办理部门：" + deptName(str(c, "orgcode"))
                        + "</p><p>当前环节：" + str(c, "nodename") + "</p><p>办理状态：" + str(c, "prostate")
                        + "</p><p>受理时间：" + str(c, "receivetime") + "</p>");
            }
        }
        return MineApi.page("办件详细", "<p>办件编号或查询密码错误</p>");
    }

    static String deptName(String code) {
        for (JsonElement e : HomeApi.data.getAsJsonArray("depts")) {
            if (str(e.getAsJsonObject(), "resourcecode").equals(code)) {
                return str(e.getAsJsonObject(), "resourcename");
            }
        }
        return code;
    }

    /** complainadd.do: stores the complaint for the user */
    static synchronized String complain(StubServer.Request req) {
        if (MineApi.findUser(req.get("loginname"), req.get("usertype")) == null) {
            return result(false, "用户未登录");
        }
        if (req.get("subject").trim().isEmpty() || req.get("content").trim().length() < 20) {
            return result(false, "投诉标题和内容不完整");
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"loginname", "usertype", "name", "telephone", "mobile", "email", "postcode",
                "address", "projectname", "subject", "content", "itemno", "itemname", "deptid", "projid",
                "issmsnotice", "isemailnotice"}) {
            row.addProperty(key, req.get(key));
        }
        row.addProperty("questioncode", "TS" + (1000 + complaints.size()));
        row.addProperty("submitdate", now());
        row.addProperty("applydate", "");
        row.addProperty("answer", "");
        complaints.add(row);
        return result(true, "投诉提交成功");
    }

    /** The user's complaints, newest first, with the list's field names. */
    static synchronized List<JsonObject> complaintsOf(StubServer.Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : complaints) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "loginname").equals(req.get("loginname")) && str(c, "usertype").equals(req.get("usertype"))) {
                JsonObject row = c.deepCopy();
                row.addProperty("titletext", str(c, "subject"));
                row.addProperty("answerdept", deptName(str(c, "deptid")));
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** complaindetail.do?loginname=&usertype=&questioncode= : the complaint as a page */
    static synchronized String complaint(StubServer.Request req) {
        for (JsonObject c : complaintsOf(req)) {
            if (str(c, "questioncode").equals(req.get("questioncode"))) {
                String answer = str(c, "answer");
                return MineApi.page("投诉内容", "<p>投诉标题：" + str(c, "subject") + "</p><p>投诉办件：" + str(c, "projectname")
                        + "</p><p>投诉人：" + str(c, "name") + " " + str(c, "mobile") + "</p><p>" + str(c, "content")
                        + "</p><p>短信通知：" + ("1".equals(str(c, "issmsnotice")) ? "是" : "否") + "，邮件通知："
                        + ("1".equals(str(c, "isemailnotice")) ? "是" : "否") + "</p><p>提交时间：" + str(c, "submitdate")
                        + "</p><p>" + str(c, "answerdept") + "：" + (answer.isEmpty() ? "尚未答复" : answer) + "</p>");
            }
        }
        return MineApi.page("投诉内容", "<p>未找到该投诉</p>");
    }
}
