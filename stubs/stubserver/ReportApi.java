/*
 * Stand-in server, reports and public consultations: report categories, report pages
 * (all, or one user's), a report's detail, its comments, sending a report or a comment; the
 * opinion list, a solicitation's text and submitting an opinion. Rows come from
 * stubs/data/report.json and writes are kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class ReportApi {

    static JsonObject data;

    public static void register(StubServer s) {
        data = StubServer.data("report").getAsJsonObject();
        s.on("plain.jsp", req -> list(data.getAsJsonArray("sorts")));
        // The subscriptions (UserApi) ask the same two pages; each answer carries both lists.
        s.on("classpage.jsp", req -> UserApi.merge(UserApi.classPage(req), reports(req, r -> req.get("classid").isEmpty()
                || req.get("classid").equals(r.get("sortId").getAsString()))));
        s.on("loginpage.jsp", req -> UserApi.merge(UserApi.subscriptions(req),
                reports(req, r -> req.get("loginid").equals(r.get("userId").getAsString()))));
        s.on("titletype.jsp", req -> {
            JsonObject report = find("reports", "id", req.get("titleid"));
            return report == null ? result(false, "报料不存在") : wrap("info", report).toString();
        });
        s.on("comment.jsp", ReportApi::comments);
        s.on("post.jsp", ReportApi::sendReport);
        s.on("submit.jsp", ReportApi::sendComment);
        s.on("OpinionList.jsp", ReportApi::opinions);
        s.on("OpinionDetail.jsp", req -> {
            JsonObject sol = find("solicitations", "solicitationID", req.get("solicitationid"));
            if (sol == null) {
                return "{\"key\":\"0\"}";
            }
            JsonObject info = new JsonObject();
            info.add("title", sol.get("titleStr"));
            info.add("body", sol.get("body"));
            JsonObject answer = wrap("info", info);
            answer.addProperty("key", "1");
            return answer.toString();
        });
        s.on("OpinionSubmit.jsp", ReportApi::submitOpinion);
    }

    /** Newest first by orderId; maxid (when not 0) continues after the last report the app holds. */
    static synchronized String reports(StubServer.Request req, Predicate<JsonObject> filter) {
        int maxId = req.getInt("maxid", 0);
        List<JsonObject> rows = rows("reports", r -> filter.test(r)
                && (maxId == 0 || r.get("orderId").getAsInt() < maxId));
        rows.sort(Comparator.<JsonObject>comparingInt(r -> r.get("orderId").getAsInt()).reversed());
        return list(page(rows, req.getInt("pagesize", 10)));
    }

    /** Newest first; commentid other than 0 continues after that comment. */
    static synchronized String comments(StubServer.Request req) {
        int after = req.getInt("commentid", 0);
        List<JsonObject> rows = rows("comments", c -> c.get("titleid").getAsString().equals(req.get("titleid"))
                && (after == 0 || c.get("id").getAsInt() < after));
        rows.sort(Comparator.<JsonObject>comparingInt(c -> c.get("id").getAsInt()).reversed());
        return list(page(rows, req.getInt("page", 10)));
    }

    static synchronized String sendReport(StubServer.Request req) {
        String content = req.get("content").trim();
        if (content.isEmpty() || req.get("sortid").isEmpty()) {
            return result(false, "请选择类型并填写内容");
        }
        JsonArray reports = data.getAsJsonArray("reports");
        String id = String.valueOf(maxOf(reports, "orderId") + 1);
        JsonObject report = new JsonObject();
        report.addProperty("id", id);
        report.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
        report.addProperty("userId", req.get("userid"));
        report.addProperty("userName", req.get("username"));
        report.addProperty("avatarUrl", req.get("headurl"));
        report.addProperty("content", content);
        report.addProperty("orderId", id);
        report.addProperty("infoId", "30");
        report.addProperty("infoType", "1");
        report.addProperty("sortId", req.get("sortid"));
        report.addProperty("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        report.addProperty("replyTime", "");
        report.addProperty("replyContent", "");
        reports.add(report);
        return result(true, "报料成功");
    }

    static synchronized String sendComment(StubServer.Request req) {
        if (find("reports", "id", req.get("titleid")) == null) {
            return result(false, "报料不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return result(false, "请输入评论内容");
        }
        JsonArray comments = data.getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(maxOf(comments, "id") + 1));
        comment.addProperty("titleid", req.get("titleid"));
        comment.addProperty("nickname", req.get("nickname"));
        comment.addProperty("time", String.valueOf(System.currentTimeMillis()));
        comment.addProperty("avatarUrl", req.get("headurl"));
        comment.addProperty("content", req.get("content").trim());
        comments.add(comment);
        return result(true, "评论成功");
    }

    /**
     * ordertype 1 newest time first, 2 highest orderid first; type 2 continues after the cursor
     * (time, or orderid); flag filters the titles.
     */
    static synchronized String opinions(StubServer.Request req) {
        boolean byId = req.getInt("ordertype", 1) == 2;
        boolean more = req.getInt("type", 1) == 2;
        List<JsonObject> rows = rows("opinions", o -> o.get("solicitationid").getAsString().equals(req.get("solicitationid"))
                && o.get("titleName").getAsString().contains(req.get("flag"))
                && (!more || (byId ? o.get("orderid").getAsInt() < req.getInt("orderid", 0)
                : o.get("time").getAsString().compareTo(req.get("time")) < 0)));
        rows.sort(byId ? Comparator.<JsonObject>comparingInt(o -> o.get("orderid").getAsInt()).reversed()
                : Comparator.<JsonObject, String>comparing(o -> o.get("time").getAsString()).reversed());
        JsonObject answer = wrap("info", page(rows, req.getInt("page", 10)));
        answer.addProperty("key", "0");
        return answer.toString();
    }

    static synchronized String submitOpinion(StubServer.Request req) {
        JsonObject sol = find("solicitations", "solicitationID", req.get("solicitationId"));
        String error = sol == null ? "征集不存在" : "2".equals(sol.get("state").getAsString()) ? "征集已结束"
                : req.get("titleName").isEmpty() || req.get("content").isEmpty() ? "请填写标题和内容" : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("result", String.valueOf(error == null));
        answer.addProperty("errormsg", error == null ? "提交成功" : error);
        if (error == null) {
            JsonArray opinions = data.getAsJsonArray("opinions");
            Date now = new Date();
            JsonObject o = new JsonObject();
            o.addProperty("solicitationid", req.get("solicitationId"));
            for (String key : new String[]{"titleName", "personName", "email", "content"}) {
                o.addProperty(key, req.get(key));
            }
            o.addProperty("opinionTime", new SimpleDateFormat("yyyyMMdd").format(now));
            o.addProperty("orderid", String.valueOf(maxOf(opinions, "orderid") + 1));
            o.addProperty("topid", "0");
            o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            opinions.add(o);
        }
        return answer.toString();
    }

    static List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = rows(table, r -> r.get(key).getAsString().equals(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JsonArray page(List<JsonObject> rows, int size) {
        JsonArray page = new JsonArray();
        for (int i = 0; i < rows.size() && i < size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static int maxOf(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "true");
        answer.add(key, value);
        return answer;
    }

    static String list(JsonArray rows) {
        return wrap("list", rows).toString();
    }

    static String result(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", String.valueOf(ok));
        answer.addProperty("message", message);
        return answer.toString();
    }
}
