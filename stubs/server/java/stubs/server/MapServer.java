// Stand-in for the app's map server: a small local HTTP server answering the API that
// mcpe.box.maps.API.ApiConfig declares, from stubs/server/data.json, with like and download counts
// kept in memory per instance. Every "{base}" in the data becomes this server's own url().
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MapServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    /** Maps of the data file by id, in file order; their "likes" and "downloads" change in place. */
    private final Map<String, JsonObject> maps = new LinkedHashMap<>();

    private MapServer(int port) throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("maps")) {
            maps.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static MapServer start(int port) {
        try {
            return new MapServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL with trailing slash, e.g. "http://127.0.0.1:43210/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized int likes(String id) {
        return maps.get(id).get("likes").getAsInt();
    }

    public synchronized int downloads(String id) {
        return maps.get(id).get("downloads").getAsInt();
    }

    private static String readData() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            boolean get = ex.getRequestMethod().equals("GET");
            boolean post = ex.getRequestMethod().equals("POST");
            JsonObject answer = new JsonObject();
            if (get && path.equals("api/maps/list")) {
                JsonArray contents = new JsonArray();
                synchronized (this) {
                    for (JsonObject map : maps.values()) {
                        JsonObject item = map.deepCopy();
                        item.remove("descriptions");
                        item.remove("images");
                        contents.add(item);
                    }
                }
                answer.add("contents", contents);
            } else if (get && path.equals("api/maps/categories")) {
                answer.add("categories", data.get("categories"));
                answer.add("helps", data.get("helps"));
            } else if (get && path.equals("api/settings")) {
                answer = data.getAsJsonObject("settings");
            } else if (get && path.startsWith("api/maps/") && maps.containsKey(path.substring(9))) {
                synchronized (this) {
                    answer.add("content", maps.get(path.substring(9)).deepCopy());
                }
            } else if (post && path.startsWith("api/like-") && maps.containsKey(path.substring(9))) {
                addTo(path.substring(9), "likes", 1);
            } else if (post && path.startsWith("api/nolike-") && maps.containsKey(path.substring(11))) {
                addTo(path.substring(11), "likes", -1);
            } else if (get && path.startsWith("files/") && mapOfFile(path) != null) {
                JsonObject map = mapOfFile(path);
                addTo(map.get("id").getAsString(), "downloads", 1);
                sendFile(ex, map.get("file_size").getAsInt());
                return;
            } else if (get && path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, "image/png", png(path));
                return;
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String json = answer.toString().replace("{base}", url());
            send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized void addTo(String id, String key, int delta) {
        JsonObject map = maps.get(id);
        map.addProperty(key, map.get(key).getAsInt() + delta);
    }

    private JsonObject mapOfFile(String path) {
        for (JsonObject map : maps.values()) {
            if (map.get("file").getAsString().equals("{base}" + path)) {
                return map;
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    /** Streams size bytes of a repeating pattern, with Content-Length set to size. */
    private static void sendFile(HttpExchange ex, int size) throws IOException {
        byte[] chunk = new byte[64 * 1024];
        for (int i = 0; i < chunk.length; i++) {
            chunk[i] = (byte) i;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size);
        OutputStream out = ex.getResponseBody();
        for (int left = size; left > 0; left -= chunk.length) {
            out.write(chunk, 0, Math.min(left, chunk.length));
        }
    }

    /** An 8x8 PNG of one colour taken from the image's path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, path.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
