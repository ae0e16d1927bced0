/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine.
 * The app keeps the hosts that its code names; the JVM reaches this server through the standard
 * proxy settings (http.proxyHost/http.proxyPort), so every request line carries the app's own URL.
 * Each area of the app registers its endpoints from one class (see AREAS); each keeps its rows in
 * memory, loaded from stubs/data/*.json, and changes them on writes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /** One class per area of the app; each has a static register(StubServer). */
    private static final String[] AREAS = {"HomeApi", "QueryApi", "ConsultApi", "MineApi", "MineListApi", "ShellApi",
            "NewsApi", "UserApi", "ReportApi", "LifeApi"};

    /** A request: its path, and its query and form parameters together. */
    public static class Request {
        public String path;
        public Map<String, String> params = new LinkedHashMap<>();

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** Answers one endpoint: returns the body, JSON or HTML. */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    private static StubServer running;

    public static final Gson GSON = new Gson();

    /** Prefix of an answer that is a file: the rest is its bytes in Base64. */
    public static final String BASE64 = "base64,";

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;

    /** Registers an endpoint by the last part of its path, e.g. "first.do" or "OpinionList.jsp". */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Reads stubs/data/NAME.json. */
    public static JsonElement data(String name) {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataDir(), name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dataDir() {
        String dir = System.getProperty("stubs.data");
        return dir != null ? dir : "stubs/data";
    }

    public int start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** (Re)loads every area's rows from its data file and registers its endpoints. */
    private void load() {
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // no class for that area: it has no endpoints
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    /**
     * Starts the server once in this JVM and points the JVM's HTTP proxy at it, as a run of the app does;
     * a later call starts the rows again from the data files, so that each test sees the same rows.
     * Returns its port.
     */
    public static synchronized int startInThisJvm() throws IOException {
        if (running == null) {
            running = new StubServer();
            int port = running.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        } else {
            running.load();
        }
        return running.server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        String body;
        try {
            if (endpoint == null && name.matches(".*\\.(png|jpg|gif)")) {
                body = picture(name);
            } else if (endpoint == null) {
                status = 404;
                body = "no such endpoint: " + request.path;
            } else {
                body = endpoint.answer(request);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        // A body "base64,DATA" is a file (picture, zip): its bytes are sent as they are.
        boolean file = body.startsWith(BASE64);
        byte[] bytes = file ? java.util.Base64.getDecoder().decode(body.substring(BASE64.length()))
                : body.getBytes(StandardCharsets.UTF_8);
        boolean html = body.startsWith("<");
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream"
                : (html ? "text/html" : "application/json") + ";charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A picture that the data names (banners, icons, covers): a small PNG in a colour of its own. */
    static String picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return BASE64 + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(key, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** README: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dstub.port=PORT] */
    public static void main(String[] args) throws Exception {
        int port = new StubServer().start(Integer.getInteger("stub.port", 8080));
        System.out.println("stand-in server on 127.0.0.1:" + port
                + "; point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }
}
