/*
 * Stand-in server, case query and notices: a case is checked by its number and query
 * password (letterright.do) and shown as a page (letterdetail.do); the cases of a region that are
 * done are its public notices, listed newest first in pages (noticelist.do) and shown one by one
 * (noticedetail.do). Rows come from stubs/data/query.json and stay in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class QueryApi {

    static int pageSize;
    static JsonArray cases;

    public static void register(StubServer s) {
        JsonObject data = StubServer.data("query").getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
        cases = data.getAsJsonArray("cases");
        s.on("letterright.do", req -> {
            JsonObject answer = new JsonObject();
            boolean right = findCase(req.get("code"), req.get("password")) != null;
            answer.addProperty("result", String.valueOf(right));
            answer.addProperty("message", right ? "查询成功" : "办件编号或查询密码错误");
            return answer.toString();
        });
        s.on("letterdetail.do", req -> {
            JsonObject c = findCase(req.get("code"), req.get("password"));
            return c == null ? page("查询结果", "<p>办件编号或查询密码错误</p>") : casePage(c);
        });
        s.on("noticelist.do", QueryApi::notices);
        s.on("noticedetail.do", req -> {
            JsonObject c = findCase(req.get("doid"), null);
            return c == null || str(c, "doneresult").isEmpty() ? page("公告", "<p>公告不存在</p>") : casePage(c);
        });
    }

    /** A case by number, and by password too when one is given. */
    static JsonObject findCase(String code, String password) {
        for (JsonElement e : cases) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "code").equals(code) && (password == null || str(c, "password").equals(password))) {
                return c;
            }
        }
        return null;
    }

    /** noticelist.do?page=&regionId= : {"resource":[{"resourcetitle":[{applicant, doneresult, occurtimestr, projectname, projid}]}]} */
    static String notices(StubServer.Request req) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : cases) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "regionid").equals(req.get("regionId")) && !str(c, "doneresult").isEmpty()) {
                done.add(c);
            }
        }
        done.sort((a, b) -> str(b, "occurtimestr").compareTo(str(a, "occurtimestr")));
        int from = (Math.max(req.getInt("page", 1), 1) - 1) * pageSize;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(from + pageSize, done.size()); i++) {
            JsonObject c = done.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"applicant", "doneresult", "occurtimestr", "projectname"}) {
                row.addProperty(key, str(c, key));
            }
            row.addProperty("projid", str(c, "code"));
            rows.add(row);
        }
        JsonArray resource = new JsonArray();
        if (rows.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("resourcetitle", rows);
            resource.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("resource", resource);
        return answer.toString();
    }

    static String casePage(JsonObject c) {
        return page(str(c, "projectname"), "<table>"
                + "<tr><td>办件编号</td><td>" + str(c, "code") + "</td></tr>"
                + "<tr><td>申请人</td><td>" + str(c, "applicant") + "</td></tr>"
                + "<tr><td>受理部门</td><td>" + str(c, "dept") + "</td></tr>"
                + "<tr><td>办理状态</td><td>" + str(c, "status") + "</td></tr>"
                + "<tr><td>办理结果</td><td>" + str(c, "doneresult") + "</td></tr>"
                + "<tr><td>时间</td><td>" + str(c, "occurtimestr") + "</td></tr></table>");
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
