/*
 * Stand-in server, home tab: the home channels, theme and department lists, service
 * lists and service-guide details. Rows come from stubs/data/home.json and stay in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeApi {

    /** Rows of one service-list page (the app pages until a page comes back empty). */
    static final int PAGE_SIZE = 10;
    /** Categories of a channel shown in a home grid; chancates.do lists them all. */
    static final int GRID_SIZE = 8;

    static JsonObject data;

    /**
     * Collected items per login name (itemcode to item name). The mine tab's collect endpoints
     * write it through collect(); the detail and collect-state answers read it.
     */
    public static final Map<String, Map<String, String>> COLLECTS = new LinkedHashMap<>();

    public static void register(StubServer s) {
        data = StubServer.data("home").getAsJsonObject();
        COLLECTS.clear();
        s.on("first.do", req -> first());
        s.on("chancates.do", req -> channelCates(req.get("channelid")));
        s.on("deptlist.do", req -> depts(req.get("regioncode")));
        s.on("servicelist.do", req -> services("cate", req));
        s.on("deptslist.do", req -> services("dept", req));
        s.on("servicedetail.do", HomeApi::detail);
        s.on("servicecollect.do", req -> {
            JsonObject answer = new JsonObject();
            boolean known = !req.get("loginname").isEmpty() && findService(req.get("itemcode")) != null;
            answer.addProperty("result", String.valueOf(known));
            answer.addProperty("iscollect", isCollected(req.get("loginname"), req.get("itemcode")) ? "1" : "0");
            return answer.toString();
        });
    }

    public static synchronized boolean isCollected(String loginname, String itemcode) {
        Map<String, String> items = COLLECTS.get(loginname);
        return items != null && items.containsKey(itemcode);
    }

    /** Adds or removes a collected item; false when the item or user is unknown or nothing changed. */
    public static synchronized boolean collect(String loginname, String itemcode, String itemname, boolean add) {
        if (loginname.isEmpty() || findService(itemcode) == null) {
            return false;
        }
        Map<String, String> items = COLLECTS.computeIfAbsent(loginname, k -> new LinkedHashMap<>());
        if (add) {
            return items.put(itemcode, itemname) == null;
        }
        return items.remove(itemcode) != null;
    }

    /** The flag of a channel changes whenever its rows change. */
    static String flag(JsonElement rows) {
        return Integer.toHexString(rows.toString().hashCode());
    }

    static JsonObject banner(String area) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (area.equals(b.get("area").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("imageurl", b.get("imageurl"));
                row.add("resourceid", b.get("resourceid"));
                rows.add(row);
            }
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("flag", flag(rows));
        channel.add("resourcetitle", rows);
        return channel;
    }

    /** channels: [default banner, personal grid, legal-person grid, banners of areas 3, 4 ...]. */
    static String first() {
        JsonArray channels = new JsonArray();
        channels.add(banner("0"));
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement cate : c.getAsJsonArray("cates")) {
                if (rows.size() < GRID_SIZE) {
                    rows.add(cate);
                }
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("flag", flag(rows));
            channel.add("id", c.get("id"));
            channel.add("resource", rows);
            channels.add(channel);
        }
        int lastArea = 0;
        for (JsonElement e : data.getAsJsonArray("banners")) {
            lastArea = Math.max(lastArea, Integer.parseInt(e.getAsJsonObject().get("area").getAsString()));
        }
        for (int area = 3; area <= lastArea; area++) {
            channels.add(banner(String.valueOf(area)));
        }
        JsonObject answer = new JsonObject();
        answer.add("channels", channels);
        return answer.toString();
    }

    static String channelCates(String channelId) {
        JsonArray rows = null;
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (channelId.equals(e.getAsJsonObject().get("id").getAsString())) {
                rows = e.getAsJsonObject().getAsJsonArray("cates");
            }
        }
        if (rows == null) {
            throw new IllegalArgumentException("no such channel: " + channelId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", flag(rows));
        answer.add("resource", rows);
        return answer.toString();
    }

    static String depts(String region) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("depts")) {
            JsonObject d = e.getAsJsonObject();
            if (region.equals(d.get("region").getAsString())) {
                JsonObject row = d.deepCopy();
                row.remove("region");
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", flag(rows));
        answer.add("resource", rows);
        return answer.toString();
    }

    /** One page of the services of a category ("cate") or department ("dept") in a region. */
    static String services(String key, StubServer.Request req) {
        int page = req.getInt("page", 1);
        int index = 0;
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (!req.get("resourceid").equals(s.get(key).getAsString())
                    || !req.get("regioncode").equals(s.get("region").getAsString())) {
                continue;
            }
            if (index++ / PAGE_SIZE != page - 1) {
                continue;
            }
            JsonObject row = new JsonObject();
            String itemcode = s.get("itemcode").getAsString();
            row.addProperty("isbm", s.get("isbm").getAsString());
            row.addProperty("itemcode", itemcode);
            row.addProperty("publishtime", "2026-01-" + (10 + index));
            row.addProperty("rowguid", "row-" + itemcode);
            row.addProperty("titleid", itemcode);
            row.add("titletext", s.get("titletext"));
            row.add("titletype", s.get("titletype"));
            row.addProperty("webapplyurl", s.has("webapplyurl") ? s.get("webapplyurl").getAsString() : "");
            rows.add(row);
        }
        JsonObject list = new JsonObject();
        list.add("resourcetitle", rows);
        JsonArray resource = new JsonArray();
        resource.add(list);
        JsonObject answer = new JsonObject();
        answer.add("resource", resource);
        return answer.toString();
    }

    static JsonObject findService(String itemcode) {
        for (JsonElement e : data.getAsJsonArray("services")) {
            if (itemcode.equals(e.getAsJsonObject().get("itemcode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The service guide of one item, with the user's collect state. */
    static String detail(StubServer.Request req) {
        String itemcode = req.get("itemcode");
        JsonObject s = findService(itemcode);
        if (s == null) {
            throw new IllegalArgumentException("no such item: " + itemcode);
        }
        JsonObject answer = s.has("detail") ? s.getAsJsonObject("detail").deepCopy() : new JsonObject();
        answer.addProperty("itemcode", itemcode);
        answer.add("title", s.get("titletext"));
        for (JsonElement e : data.getAsJsonArray("depts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("resourcecode").equals(s.get("dept"))) {
                answer.add("orgcode", d.get("resourcecode"));
                answer.add("orgname", d.get("resourcename"));
            }
        }
        answer.addProperty("iscollect", isCollected(req.get("loginname"), itemcode) ? "1" : "0");
        answer.addProperty("shareurl", "http://services-portal.example/jmp/guide.do?itemcode=" + itemcode);
        return answer.toString();
    }
}
