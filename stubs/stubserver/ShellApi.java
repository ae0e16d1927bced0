/*
 * Stand-in server, the two other main shells: the channels of a site for the menus,
 * sub-columns and extension pages, keyword search and pushed messages over NewsApi's items, and
 * feedback, which the app submits and then lists. Rows come from stubs/data/shell.json and stay
 * in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ShellApi {

    static JsonObject data;
    static JsonArray opinions;

    public static void register(StubServer s) {
        data = StubServer.data("shell").getAsJsonObject();
        opinions = data.getAsJsonArray("opinions");
        s.on("simple.jsp", ShellApi::channels);
        s.on("parent.jsp", req -> {
            JsonObject answer = new JsonObject();
            answer.add("resources", rows("columns", "parentid", req.get("parid")));
            return answer.toString();
        });
        s.on("resource.jsp", req -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : rows("extensions", "parentid", req.get("resourceid"))) {
                JsonObject item = new JsonObject();
                item.add("titleid", e.getAsJsonObject().get("resourceid"));
                item.add("titletext", e.getAsJsonObject().get("resourcename"));
                items.add(item);
            }
            return titles(items).toString();
        });
        s.on("resourcedetail.jsp", req -> {
            JsonArray rows = rows("extensions", "resourceid", req.get("resourceid"));
            return rows.size() == 0 ? NewsApi.error("资源不存在") : rows.get(0).toString();
        });
        s.on("keywordsearch.jsp", ShellApi::search);
        s.on("pushmessage.jsp", ShellApi::messages);
        s.on("loginname.jsp", ShellApi::opinionList);
        s.on("feedback.jsp", ShellApi::feedback);
    }

    /** The channels of the site, with the flag that changes when they do. */
    static String channels(StubServer.Request req) {
        JsonElement site = data.getAsJsonObject("sites").get(req.get("siteid"));
        if (site == null) {
            return NewsApi.error("站点不存在");
        }
        return site.toString();
    }

    static JsonArray rows(String table, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    static JsonObject titles(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("resourcetitle", items);
        return answer;
    }

    /** Page "page" (from 1) of "num" rows. */
    static JsonArray page(List<JsonObject> rows, int page, int num) {
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * num; i >= 0 && i < rows.size() && i < page * num; i++) {
            answer.add(rows.get(i));
        }
        return answer;
    }

    /** News items whose title holds the keyword, in one column or all, newest first. */
    static String search(StubServer.Request req) {
        String keyword = req.get("keyword");
        String resourceId = req.get("resourceid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : NewsApi.data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!keyword.isEmpty() && item.get("titletext").getAsString().contains(keyword)
                    && (resourceId.isEmpty() || item.get("resourceid").getAsString().equals(resourceId))) {
                found.add(NewsApi.withUrl(item));
            }
        }
        found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        return titles(page(found, req.getInt("page", 1), req.getInt("num", 10))).toString();
    }

    /** The items pushed to the site, the latest push first. */
    static String messages(StubServer.Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows("messages", "siteid", req.get("siteid"))) {
            JsonObject item = NewsApi.item(e.getAsJsonObject().get("titleid").getAsString());
            if (item != null) {
                found.add(0, NewsApi.withUrl(item));
            }
        }
        return titles(page(found, req.getInt("page", 1), req.getInt("num", 10))).toString();
    }

    /**
     * Feedback of the site, newest first; a user's own when loginname is given. type 2 goes on
     * after the row whose iid is sendtime; "page" is the page size.
     */
    static synchronized String opinionList(StubServer.Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : opinions) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("siteid").getAsString().equals(req.get("siteid"))
                    && (req.get("loginname").isEmpty() || row.get("loginname").getAsString().equals(req.get("loginname")))) {
                found.add(0, row);
            }
        }
        if (req.getInt("type", 1) == 2) {
            int after = req.getInt("sendtime", 0);
            found.removeIf(row -> row.get("iid").getAsInt() >= after);
        }
        JsonObject answer = new JsonObject();
        answer.add("infolist", page(found, 1, req.getInt("page", 10)));
        return answer.toString();
    }

    /** Stores a submission; a bad token, empty content or the same text again is refused. */
    static synchronized String feedback(StubServer.Request req) throws Exception {
        String content = req.get("content").trim();
        String refusal = null;
        if (!UserApi.md5(req.get("uniquecode") + "YOUR_TOKEN_SALT" + req.get("uuid")).equals(req.get("tokenuuid"))) {
            refusal = "校验失败";
        } else if (content.isEmpty()) {
            refusal = "意见内容不能为空";
        } else {
            for (JsonElement e : opinions) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("content").getAsString().equals(content)
                        && row.get("loginname").getAsString().equals(req.get("loginname"))) {
                    refusal = "请勿重复提交";
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", refusal == null ? "true" : "false");
        answer.addProperty("errormsg", refusal == null ? "" : refusal);
        if (refusal == null) {
            JsonObject row = new JsonObject();
            row.addProperty("iid", String.valueOf(opinions.size() + 1));
            row.addProperty("siteid", req.get("siteid"));
            row.addProperty("content", content);
            row.addProperty("contact", req.get("contact"));
            row.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
            row.addProperty("loginname", req.get("loginname"));
            opinions.add(row);
        }
        return answer.toString();
    }
}
