/*
 * Stand-in server, weather, live items and offline packages: a city's weather, a live
 * item, pages of its live posts and reviewed comments, sending a comment (kept for review), and the
 * offline packages with their zip files (the pictures the items name are StubServer's). Rows come from
 * stubs/data/life.json and writes are kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


public class LifeApi {

    static JsonObject data;

    public static void register(StubServer s) {
        data = StubServer.data("life").getAsJsonObject();
        s.on("city.jsp", req -> {
            JsonElement weather = data.getAsJsonObject("weather").get(req.get("citycode"));
            return weather == null ? result(false, "暂无该城市天气") : answer("info", weather);
        });
        s.on("zb.jsp", req -> {
            JsonObject item = item(req.get("zbid"));
            return item == null ? result(false, "直播不存在") : answer("info", item);
        });
        s.on("zbpaged.jsp", LifeApi::posts);
        s.on("zbtyped.jsp", LifeApi::posts);
        s.on("zbcontent.jsp", LifeApi::comment);
        s.on("zip.jsp", LifeApi::packages);
        for (JsonElement e : data.getAsJsonArray("offline")) {
            JsonObject pack = e.getAsJsonObject();
            s.on(zipName(pack), req -> zip(pack.getAsJsonObject("files")));
        }
    }

    /** Page pagenum (from 1) of the item's posts of this type, newest first; comments once reviewed. */
    static synchronized String posts(StubServer.Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("zbid").getAsString().equals(req.get("zbid")) && post.get("type").getAsInt() == req.getInt("type", 1)
                    && post.get("approved").getAsBoolean()) {
                rows.add(0, post);
            }
        }
        int size = req.getInt("pagesize", 10);
        int from = (req.getInt("pagenum", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return answer("list", page);
    }

    /** A reader's comment waits for review; the item counts one more participant. */
    static synchronized String comment(StubServer.Request req) {
        JsonObject item = item(req.get("zbid"));
        if (item == null || req.get("content").trim().isEmpty()) {
            return result(false, item == null ? "直播不存在" : "请输入发言内容");
        }
        JsonArray posts = data.getAsJsonArray("posts");
        JsonObject post = new JsonObject();
        post.addProperty("id", posts.size() + 1000);
        post.addProperty("zbid", req.get("zbid"));
        post.addProperty("type", 2);
        post.addProperty("approved", false);
        post.addProperty("username", req.get("userid"));
        post.addProperty("headimg", req.get("headimg"));
        post.addProperty("content", req.get("content"));
        post.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        posts.add(post);
        item.addProperty("number", String.valueOf(item.get("number").getAsInt() + 1));
        return result(true, "发言成功");
    }

    /** The offline packages (one when resid is given), each with its zip's address and time. */
    static String packages(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("offline")) {
            JsonObject pack = e.getAsJsonObject();
            if (req.get("resid").isEmpty() || req.get("resid").equals(pack.get("resid").getAsString())) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"resid", "resname", "ziptime"}) {
                    row.add(key, pack.get(key));
                }
                row.addProperty("zipurl", "http://portal.example/interfaces/" + zipName(pack));
                list.add(row);
            }
        }
        return answer("list", list);
    }

    static String zipName(JsonObject pack) {
        return "offline" + pack.get("resid").getAsString() + ".zip";
    }

    static String zip(JsonObject files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return StubServer.BASE64 + Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static JsonObject item(String id) {
        for (JsonElement e : data.getAsJsonArray("zb")) {
            if (e.getAsJsonObject().get("infoId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String answer(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "true");
        answer.add(key, value);
        return answer.toString();
    }

    static String result(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", String.valueOf(ok));
        answer.addProperty("message", message);
        return answer.toString();
    }
}
