/*
 * Stand-in server, news and cards: ordered news lists and banners by resource, card
 * tags by resource, an item's detail and its article page. Rows come from stubs/data/news.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsApi {

    static JsonObject data;

    public static void register(StubServer s) {
        data = StubServer.data("news").getAsJsonObject();
        s.on("orderedresource.jsp", NewsApi::orderedList);
        s.on("orderpage.jsp", NewsApi::cards);
        s.on("titleresourcedetail.jsp", req -> {
            JsonObject item = item(req.get("titleid"));
            if (item == null) {
                return error("资讯不存在");
            }
            JsonObject answer = withUrl(item);
            answer.addProperty("resname", resource(item.get("resourceid").getAsString()).get("resname").getAsString());
            return answer.toString();
        });
        s.on("article.jsp", req -> {
            JsonObject item = item(req.get("id"));
            return item == null ? "<html><body>资讯不存在</body></html>"
                    : "<html><body><h1>" + item.get("titletext").getAsString() + "</h1><p>"
                    + item.get("time").getAsString() + "</p></body></html>";
        });
    }

    /** A page of a resource's items: ordertype 1 by topid then orderid, 2 by time, newest first. */
    static String orderedList(StubServer.Request req) {
        String resourceId = req.get("resourceid");
        JsonObject resource = resource(resourceId);
        if (resource == null && !resourceId.isEmpty()) {
            return error("栏目不存在");
        }
        if (resource == null) {
            // no id (a channel without banner): no rows
            resource = new JsonObject();
            resource.addProperty("flag", "");
            resource.addProperty("resname", "");
        }
        boolean byTime = req.getInt("ordertype", 1) == 2;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("resourceid").getAsString().equals(resourceId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> order = byTime ? Comparator.comparing(o -> o.get("time").getAsString())
                : Comparator.<JsonObject>comparingInt(o -> o.get("topid").getAsInt()).thenComparingInt(o -> o.get("orderid").getAsInt());
        rows.sort(order.reversed());
        if (req.getInt("type", 1) == 2) {
            // After the cursor: the rows that sort after the last row the app holds.
            JsonObject cursor = new JsonObject();
            cursor.addProperty("time", req.get("time"));
            cursor.addProperty("topid", req.getInt("topid", 0));
            cursor.addProperty("orderid", req.getInt("orderid", 0));
            rows.removeIf(o -> order.compare(o, cursor) >= 0);
        }
        JsonArray page = new JsonArray();
        for (int i = 0; i < rows.size() && i < req.getInt("page", 10); i++) {
            page.add(withUrl(rows.get(i)));
        }
        JsonObject answer = top(resourceId, resource);
        answer.add("resourcetitle", page);
        return answer.toString();
    }

    /** A page of a resource's card tags by orderid, newest first; type 2 goes on below orderid. */
    static String cards(StubServer.Request req) {
        String resourceId = req.get("resourceid");
        JsonObject resource = resource(resourceId);
        if (resource == null) {
            return error("栏目不存在");
        }
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject();
            boolean after = req.getInt("type", 1) != 2 || tag.get("orderid").getAsInt() < req.getInt("orderid", 0);
            if (tag.get("resourceid").getAsString().equals(resourceId) && after) {
                tags.add(tag);
            }
        }
        tags.sort(Comparator.<JsonObject>comparingInt(o -> o.get("orderid").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        for (int i = 0; i < tags.size() && i < req.getInt("page", 10); i++) {
            JsonObject tag = tags.get(i).deepCopy();
            JsonArray titles = new JsonArray();
            for (JsonElement id : tag.remove("items").getAsJsonArray()) {
                titles.add(withUrl(item(id.getAsString())));
            }
            tag.add("resourcetitle", titles);
            page.add(tag);
        }
        JsonObject answer = top(resourceId, resource);
        answer.add("tag", page);
        return answer.toString();
    }

    static JsonObject top(String resourceId, JsonObject resource) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resourceid", resourceId);
        answer.addProperty("flag", resource.get("flag").getAsString());
        answer.addProperty("resname", resource.get("resname").getAsString());
        answer.addProperty("commentcount", resource.has("commentcount") ? resource.get("commentcount").getAsInt() : 0);
        answer.addProperty("iscomment", resource.has("iscomment") ? resource.get("iscomment").getAsInt() : 1);
        return answer;
    }

    static JsonObject withUrl(JsonObject item) {
        JsonObject row = item.deepCopy();
        row.addProperty("url", "http://portal.example/interfaces/article.jsp?id=" + item.get("titleid").getAsString());
        return row;
    }

    static JsonObject resource(String id) {
        JsonElement resource = data.getAsJsonObject("resources").get(id);
        return resource == null ? null : resource.getAsJsonObject();
    }

    static JsonObject item(String id) {
        for (JsonElement e : data.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("titleid").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("modecode", "1");
        answer.addProperty("message", message);
        return answer.toString();
    }
}
