/*
 * Stand-in server endpoints of the online consultation (zxtab): the departments of a region, the item
 * search, and submitting a consultation. Submitted consultations are kept per user (loginname and
 * usertype) and are listed by consultlist.do and shown by consultdetail.do ("my consultations").
 * Data: stubs/data/consult.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultApi {

    private static final int PAGE_SIZE = 10;

    private static JsonArray departments;
    private static JsonArray items;
    private static JsonArray consults;

    public static void register(StubServer s) {
        JsonObject data = StubServer.data("consult").getAsJsonObject();
        departments = data.getAsJsonArray("departments");
        items = data.getAsJsonArray("items");
        consults = data.getAsJsonArray("consults");
        // deptlist.do is answered by HomeApi from one department table (the home tab's department
        // list reads more fields of it); its codes and short names are the ones below.
        s.on("searchitem.do", ConsultApi::searchItems);
        s.on("consultadd.do", ConsultApi::add);
        s.on("consultlist.do", ConsultApi::list);
        s.on("consultdetail.do", ConsultApi::detail);
    }

    /** searchitem.do?orgcode=&itemname= : {"resource":[{"code","name","orgcode","orgname"}]} */
    static synchronized String searchItems(StubServer.Request r) {
        String orgcode = r.get("orgcode");
        String key = r.get("itemname").trim();
        JsonArray resource = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String org = item.get("orgcode").getAsString();
            if ((orgcode.isEmpty() || "null".equals(orgcode) || org.equals(orgcode))
                    && item.get("name").getAsString().contains(key)) {
                JsonObject row = item.deepCopy();
                row.addProperty("orgname", deptName(org));
                resource.add(row);
            }
        }
        return answer(resource);
    }

    /** consultadd.do: stores the consultation for the user; {"result":"true"|"false","message"} */
    static synchronized String add(StubServer.Request r) {
        JsonObject reply = new JsonObject();
        String missing = r.get("loginname").isEmpty() ? "用户未登录"
                : r.get("deptid").isEmpty() ? "请选择咨询部门"
                : r.get("subject").isEmpty() || r.get("content").isEmpty() ? "咨询标题和内容不能为空" : null;
        if (missing != null) {
            reply.addProperty("result", "false");
            reply.addProperty("message", missing);
            return reply.toString();
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"loginname", "usertype", "itemid", "itemname", "deptid", "name", "mobile",
                "email", "subject", "content"}) {
            row.addProperty(key, r.get(key));
        }
        int number = 1000 + consults.size();
        row.addProperty("questioncode", "Q" + number);
        row.addProperty("transactid", "T" + number);
        row.addProperty("sysid", "S1");
        row.addProperty("submittime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.addProperty("isanswer", "0");
        row.addProperty("answerdept", deptName(r.get("deptid")));
        row.addProperty("answer", "");
        consults.add(row);
        reply.addProperty("result", "true");
        reply.addProperty("message", "咨询提交成功");
        return reply.toString();
    }

    /** consultlist.do?loginname=&usertype=&page= : {"resource":[{"resourcetitle":[...]}]}, newest first */
    static synchronized String list(StubServer.Request r) {
        List<JsonObject> mine = consultsOf(r.get("loginname"), r.get("usertype"));
        int from = (Math.max(r.getInt("page", 1), 1) - 1) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
            JsonObject c = mine.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"questioncode", "transactid", "sysid", "itemid", "isanswer", "answerdept",
                    "submittime"}) {
                row.add(key, c.get(key));
            }
            row.add("titletext", c.get("subject"));
            row.add("capplydate", c.get("submittime"));
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("resourcetitle", rows);
        JsonArray resource = new JsonArray();
        resource.add(page);
        return answer(resource);
    }

    /** consultdetail.do?loginname=&usertype=&questioncode= : the consultation as a page */
    static synchronized String detail(StubServer.Request r) {
        for (JsonObject c : consultsOf(r.get("loginname"), r.get("usertype"))) {
            if (c.get("questioncode").getAsString().equals(r.get("questioncode"))) {
                String answer = c.get("answer").getAsString();
                return "<html><body><h3>" + c.get("subject").getAsString() + "</h3><p>" + c.get("itemname").getAsString()
                        + " " + c.get("submittime").getAsString() + "</p><p>" + c.get("content").getAsString()
                        + "</p><p>" + c.get("answerdept").getAsString() + "：" + (answer.isEmpty() ? "尚未答复" : answer)
                        + "</p></body></html>";
            }
        }
        return "<html><body><p>未找到该咨询</p></body></html>";
    }

    /** The user's consultations, newest first. */
    public static synchronized List<JsonObject> consultsOf(String loginname, String usertype) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : consults) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("loginname").getAsString().equals(loginname) && c.get("usertype").getAsString().equals(usertype)) {
                mine.add(0, c);
            }
        }
        return mine;
    }

    private static String deptName(String code) {
        for (JsonElement e : departments) {
            if (e.getAsJsonObject().get("resourcecode").getAsString().equals(code)) {
                return e.getAsJsonObject().get("shortname").getAsString();
            }
        }
        return "";
    }

    private static String answer(JsonArray resource) {
        JsonObject reply = new JsonObject();
        reply.add("resource", resource);
        return reply.toString();
    }
}
