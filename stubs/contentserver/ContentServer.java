/*
 * Reads data.json once, at the first start, and keeps one server for the JVM. The first path
 * segment picks the answer. A path with no further segment has its body read as JSON. A path with
 * a further segment gets the PNG named by its first segment from the same folder, or 404. Home
 * pages every list section from 0 and points inner ad links at this server's Host, working on
 * copies so the loaded data stays as read; a start past the end gives an empty page.
 */
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's content server, which can't be had here: a small HTTP server on this
 * machine's loopback over data.json beside this file. It answers home (each section's first 30
 * entries, the flags, the ad slots and the inner ads), more (the next 30 entries of the section
 * named by type, from start) and ctr-log (logged), and serves the placeholder image of its kind
 * (full, preview, album, diverse, ad) for every image path.
 */
public final class ContentServer {

    public static final String DIR = "stubs/contentserver/";
    private static final int PAGE = 30;
    private static HttpServer server;
    /**
     * The ctr-log requests received, in order.
     */
    public static final List<JSONObject> ctrLog = new CopyOnWriteArrayList<>();

    /**
     * Starts the server on the given port, once per JVM.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null)
            return;
        final JSONObject data = JSON.parseObject(Files.readString(new File(DIR + "data.json").toPath()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                String kind = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
                JSONObject request = kind.equals(path) ? JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
                switch (kind) {
                    case "home":
                        send(exchange, 200, "application/json", home(data, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
                        break;
                    case "more":
                        JSONObject more = new JSONObject();
                        more.put("list", page(section(data, request.getString("type")), request.getIntValue("start")));
                        send(exchange, 200, "application/json", more.toJSONString().getBytes(StandardCharsets.UTF_8));
                        break;
                    case "ctr-log":
                        System.out.println("ContentServer ctr-log " + request);
                        ctrLog.add(request);
                        send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                        break;
                    default:
                        File image = new File(DIR + kind + ".png");
                        if (path.contains("/") && image.isFile())
                            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                        else
                            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    private static byte[] home(JSONObject data, String base) {
        JSONObject home = new JSONObject();
        home.put("flags", data.getJSONObject("flags"));
        home.put("adSlots", data.getJSONArray("adSlots"));
        JSONObject innerAd = copy(data.getJSONObject("innerAd"));
        JSONArray ads = new JSONArray();
        for (int i = 0; i < innerAd.getJSONArray("ads").size(); i++) {
            JSONObject ad = copy(innerAd.getJSONArray("ads").getJSONObject(i));
            ad.put("w", base + "ad/" + ad.getString("id"));
            ads.add(ad);
        }
        innerAd.put("ads", ads);
        home.put("innerAd", innerAd);
        JSONArray sections = new JSONArray();
        for (int i = 0; i < data.getJSONArray("sections").size(); i++) {
            JSONObject section = copy(data.getJSONArray("sections").getJSONObject(i));
            if (section.containsKey("list"))
                section.put("list", page(section, 0));
            sections.add(section);
        }
        home.put("sections", sections);
        return home.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject copy(JSONObject json) {
        return JSON.parseObject(json.toJSONString());
    }

    private static JSONObject section(JSONObject data, String name) {
        for (int i = 0; i < data.getJSONArray("sections").size(); i++) {
            if (data.getJSONArray("sections").getJSONObject(i).getString("name").equals(name))
                return data.getJSONArray("sections").getJSONObject(i);
        }
        return new JSONObject();
    }

    private static JSONArray page(JSONObject section, int start) {
        JSONArray list = section.containsKey("list") ? section.getJSONArray("list") : new JSONArray();
        return new JSONArray(list.subList(Math.min(start, list.size()), Math.min(start + PAGE, list.size())));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
