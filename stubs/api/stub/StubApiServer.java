/*
 * Stand-in for the app's backend API server, which is not part of this project. A small working
 * replacement on the JDK alone: one POST endpoint for each HttpParams getter, taking the form
 * parameters that the Request* helpers send. Lessons and the dictionary come from the data files
 * beside it; users who sign in are registered, and each user's points (the balance is the sum of
 * what was sent), scores and favourites are kept in memory and answered from there.
 *
 * Start it from the project's root: java stubs/api/stub/StubApiServer.java [port] [data folder]
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubApiServer {

    private final HttpServer server;
    private final Path dataDir;
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, List<String>> scores = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();

    public StubApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The form that registered the user, or null. */
    public synchronized Map<String, String> getUser(String userId) {
        return users.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body;
        synchronized (this) {
            body = answer(path, params);
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> params) throws IOException {
        String userId = params.getOrDefault("userId", "");
        switch (path) {
            case "lessons":
                return Files.readString(dataDir.resolve("lessons.json"));
            case "vocabulary":
                return Files.readString(dataDir.resolve("vocabulary.json"));
            case "login":
                if (userId.isEmpty()) {
                    return null;
                }
                users.put(userId, params);
                return "{\"user\":{\"userId\":" + quote(userId) + ",\"email\":" + quote(params.get("email")) + "}}";
        }
        if (!users.containsKey(userId)) {
            return null;
        }
        switch (path) {
            case "point":
                return "{\"point\":" + points.getOrDefault(userId, 0) + "}";
            case "point/sync":
                points.merge(userId, Integer.parseInt(params.get("earnedPoint")), Integer::sum);
                return "{\"status\":\"ok\"}";
            case "scores":
                return "{\"scores\":[" + String.join(",", scores.getOrDefault(userId, new ArrayList<>())) + "]}";
            case "scores/insert":
                scores.computeIfAbsent(userId, k -> new ArrayList<>()).add("{\"lessonId\":" + quote(params.get("lessonId"))
                        + ",\"date\":" + quote(params.get("examDate")) + ",\"score\":" + quote(params.get("score")) + "}");
                return "{\"status\":\"ok\"}";
            case "favourites":
                List<String> list = new ArrayList<>();
                for (String favourite : favourites.getOrDefault(userId, new LinkedHashSet<>())) {
                    String[] typeAndId = favourite.split(":", 2);
                    list.add("{\"id\":" + quote(typeAndId[1]) + ",\"type\":" + quote(typeAndId[0]) + "}");
                }
                return "{\"favourites\":[" + String.join(",", list) + "]}";
            case "favourites/sync":
                Set<String> set = favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
                String favourite = params.get("contentType") + ":" + params.get("contentId");
                if (Boolean.parseBoolean(params.get("favStatus"))) {
                    set.add(favourite);
                } else {
                    set.remove(favourite);
                }
                return "{\"status\":\"ok\"}";
            default:
                return null;
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/api/data");
        StubApiServer server = new StubApiServer(port, dataDir);
        server.start();
        System.out.println("Stub API server on http://localhost:" + server.getPort() + "/api/");
    }
}
