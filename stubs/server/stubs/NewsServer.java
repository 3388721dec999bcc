// A stand-in for the app's news API server, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the app's requests from the seed data in seed.txt beside it.
// Tests start it in-process (NewsServer.start(0)); alone, from the project root:
//     java stubs/server/stubs/NewsServer.java [port]      (port 8765 by default)
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class NewsServer {
    /** The field names of each kind of seed line, after the kind. */
    private static final Map<String, String[]> FIELDS = Map.of(
            "item", "channel docid ctype dtype date color like source title summary label action_text action_icon url".split(" "),
            "page", "docid html keywords".split(" "),
            "comment", "docid id nickname date comment".split(" "),
            "message", "id docid date title text".split(" "));

    /** Request paths with their query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The query of each /log call. */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());
    /** The query of each /dislike call. */
    public final List<Map<String, String>> dislikes = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, List<Map<String, String>>> seed = new HashMap<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    /** The users who like each docid. */
    private final Map<String, Set<String>> likers = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    /** Starts a server on the port (0: a free one) with the seed data. */
    public static NewsServer start(int port) throws IOException {
        NewsServer server = new NewsServer();
        for (String line : Files.readAllLines(Paths.get("stubs/server/stubs/seed.txt"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split("\\|");
            String[] names = FIELDS.get(values[0]);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < values.length; i++) {
                row.put(names[i - 1], values[i]);
            }
            server.seed.computeIfAbsent(values[0], k -> new ArrayList<>()).add(row);
        }
        server.messages.addAll(server.seed.get("message"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).url());
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The item's favorite count: its seed count and the users who like it now. */
    public synchronized int likeCount(String docId) {
        Map<String, String> item = find("item", docId);
        return (item != null ? Integer.parseInt(item.get("like")) : 0) + likers(docId).size();
    }

    public synchronized int messageCount() {
        return messages.size();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !cookie.contains("JSESSIONID=")) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + Long.toHexString(random.nextLong()) + "; Path=/");
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String user = query.getOrDefault("userid", "");
        String docId = query.get("docid");
        Map<String, Object> answer = map("status", "success");
        int code = 200;
        switch (uri.getPath().substring(1)) {
            case "image":
                send(exchange, 200, "image/png", png(Integer.parseInt(query.get("color"), 16),
                        number(query, "w", 100), number(query, "h", 100)));
                return;
            case "news-list": {
                String keywords = query.get("keywords");
                List<Object> result = new ArrayList<>();
                for (Map<String, String> item : seed.get("item")) {
                    if (keywords != null ? (item.get("title") + " " + item.get("summary")).toLowerCase()
                            .contains(keywords.toLowerCase()) : item.get("channel").equals(query.get("channel"))) {
                        result.add(item(item, host, user));
                    }
                }
                answer.put("result", page(result, query));
                break;
            }
            case "contents": {
                String docIds = query.getOrDefault("docids", "");
                List<Object> documents = new ArrayList<>();
                for (String id : docIds.split(",")) {
                    Map<String, String> item = find("item", id);
                    if (item == null) {
                        continue;
                    }
                    Map<String, Object> json = item(item, host, user);
                    if ("1".equals(query.get("content"))) {
                        Map<String, String> page = find("page", id);
                        String image = (String) json.get("image");
                        String channel = item.get("channel");
                        String keywords = page != null ? page.get("keywords") : null;
                        json.put("content", json(map("docid", id, "title", item.get("title"), "source", item.get("source"),
                                "date", item.get("date"), "content", page != null ? page.get("html").replace("{img}", image)
                                        : "<p>" + item.get("summary") + "</p>",
                                "images", image != null ? List.of(image) : List.of(),
                                "channels", List.of(map("id", channel,
                                        "name", Character.toUpperCase(channel.charAt(0)) + channel.substring(1))),
                                "keywords", keywords != null ? List.of(keywords.split(",")) : List.of())));
                    }
                    documents.add(json);
                }
                if (docIds.isEmpty()) {
                    answer.put("status", "failed");
                } else {
                    answer.put("documents", documents);
                }
                break;
            }
            case "like": {
                Set<String> users = likers(docId);
                if (!users.remove(user)) {
                    users.add(user);
                }
                answer.putAll(map("docid", docId, "like", likeCount(docId), "is_like", users.contains(user)));
                break;
            }
            case "dislike":
                dislikes.add(query);
                break;
            case "log":
                logs.add(query);
                break;
            case "comments":
                answer.put("comments", page(withIds(rows("comment", docId)), query));
                break;
            case "messages":
                answer.put("messages", withIds(messages));
                break;
            case "messages/clear":
                messages.clear();
                break;
            default:
                code = 404;
                answer.put("status", "failed");
        }
        send(exchange, code, "application/json; charset=utf-8", json(answer).getBytes(UTF_8));
    }

    /** An item as the news list and contents give it. */
    private Map<String, Object> item(Map<String, String> item, String host, String user) {
        String id = item.get("docid");
        int dtype = Integer.parseInt(item.get("dtype"));
        Map<String, Object> json = map("docid", id, "title", item.get("title"), "summary", item.get("summary"),
                "source", item.get("source"), "date", item.get("date"),
                "url", item.getOrDefault("url", "http://news.example/" + id), "category", item.get("channel"),
                "ctype", item.get("ctype"), "dtype", dtype, "mtype", 0, "comment_count", rows("comment", id).size(),
                "like", likeCount(id), "is_like", likers(id).contains(user), "impid", "imp-" + id);
        String image = null;
        if (!item.get("color").equals("-")) {
            image = host + "image?color=" + item.get("color") + (dtype == 2 ? "&w=600&h=300" : "&w=120&h=90");
            json.put("image", image);
            json.put("images", List.of(image));
        }
        if (item.get("ctype").equals("ad")) {
            Map<String, Object> ad = map("title", item.get("title"), "source", item.get("source"),
                    "summary", item.get("summary"), "label", item.get("label"), "image", image,
                    "action_text", item.get("action_text"), "url", item.get("url"));
            if (!item.get("action_icon").equals("-")) {
                ad.put("action_icon", item.get("action_icon"));
            }
            json.put("ad", ad);
        }
        return json;
    }

    private Set<String> likers(String docId) {
        return likers.computeIfAbsent(docId, k -> new HashSet<>());
    }

    private Map<String, String> find(String kind, String docId) {
        List<Map<String, String>> found = rows(kind, docId);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Map<String, String>> rows(String kind, String docId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : seed.get(kind)) {
            if (row.get("docid").equals(docId)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Comments or messages with their ids as numbers. */
    private static List<Object> withIds(List<Map<String, String>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> json = new LinkedHashMap<>(row);
            json.put("id", Long.valueOf(row.get("id")));
            list.add(json);
        }
        return list;
    }

    /** The part of the list that the start and count parameters ask for. */
    private static List<Object> page(List<Object> list, Map<String, String> query) {
        int start = Math.min(number(query, "start", 0), list.size());
        return list.subList(start, Math.min(start + number(query, "count", 10), list.size()));
    }

    private static int number(Map<String, String> query, String key, int def) {
        return query.containsKey(key) ? Integer.parseInt(query.get(key)) : def;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** JSON text of maps, lists, strings, numbers and booleans. */
    private static String json(Object value) {
        if (value instanceof Map || value instanceof List) {
            boolean isMap = value instanceof Map;
            StringJoiner joiner = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object o : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
                joiner.add(isMap ? json(((Map.Entry<?, ?>) o).getKey()) + ":" + json(((Map.Entry<?, ?>) o).getValue()) : json(o));
            }
            return joiner.toString();
        }
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : ((String) value).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < ' ') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** A solid RGB PNG: signature, IHDR, one deflated IDAT of unfiltered rows, IEND. */
    private static byte[] png(int rgb, int w, int h) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int i = 1; i < row.length; i += 3) {
            row[i] = (byte) (rgb >> 16);
            row[i + 1] = (byte) (rgb >> 8);
            row[i + 2] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                out.write(row);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
