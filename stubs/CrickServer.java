package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own web service, which can't be had here: every endpoint that the app
 * calls, under /crick/, with customers, contacts and match entries kept in memory.
 * Outcomes as communication/Messages.java groups them: 200 done, 201 failed, 202 already exists;
 * lists 400 with data, 402 no data.
 * Run by itself: java stubs/CrickServer.java [port] (default 8080).
 */
public class CrickServer {
    private static final String[] MATCH_FIELDS = {"banner_name", "team_1", "team_2", "team1_scor",
            "team2_scor", "winning_team", "winner", "toss", "all_fancy", "comment"};

    private final List<Map<String, Object>> customers = new ArrayList<>();
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final List<Map<String, Object>> matches = new ArrayList<>();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: http://localhost:" + server.getAddress().getPort() + "/crick/");
    }

    /** Starts a stand-in with empty data on localhost; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        CrickServer data = new CrickServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/crick/", data::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path.substring(path.lastIndexOf('/') + 1),
                query(exchange.getRequestURI().getRawQuery()));
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "customer_register.php":
                if (missing(q, "c_name", "c_contact")) return message(201);
                if (find(customers, "c_contact", q.get("c_contact")) != null) return message(202);
                Map<String, Object> customer = row("c_id", q, "c_name", "c_contact");
                customer.put("c_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                customers.add(customer);
                return message(200);
            case "get_all_customers_for_adim.php":
                return list(customers);
            case "add_contact.php":
                if (missing(q, "c_name", "c_contact")) return message(201);
                if (find(contacts, "c_contact", q.get("c_contact")) != null) return message(202);
                contacts.add(row("c_id", q, "c_name", "c_contact"));
                return message(200);
            case "update_contact.php": {
                Map<String, Object> contact = find(contacts, "c_id", q.get("c_id"));
                if (contact == null || missing(q, "c_name", "c_contact")) return message(201);
                Map<String, Object> holder = find(contacts, "c_contact", q.get("c_contact"));
                if (holder != null && holder != contact) return message(202);
                contact.put("c_name", q.get("c_name"));
                contact.put("c_contact", q.get("c_contact"));
                return message(200);
            }
            case "delete_contact.php":
                return message(contacts.remove(find(contacts, "c_id", q.get("c_id"))) ? 200 : 201);
            case "get_all_contacts.php":
                return list(contacts);
            case "registerPrevouis.php":
                if (missing(q, MATCH_FIELDS)) return message(201);
                matches.add(row("id", q, MATCH_FIELDS));
                return message(200);
            case "getprevouism.php":
                return list(matches);
            case "sq-leaderboard.php": {
                List<Map<String, Object>> board = new ArrayList<>();
                for (Map<String, Object> c : customers) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("reg_id", c.get("c_id"));
                    entry.put("reg_name", c.get("c_name"));
                    board.add(entry);
                }
                return list(board);
            }
            default:
                return null;
        }
    }

    private Map<String, Object> row(String idKey, Map<String, String> q, String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, nextId++);
        for (String field : fields) {
            row.put(field, q.get(field));
        }
        return row;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(key)).equals(value)) return row;
        }
        return null;
    }

    private static boolean missing(Map<String, String> q, String... keys) {
        for (String key : keys) {
            if (q.get(key) == null || q.get(key).isEmpty()) return true;
        }
        return false;
    }

    private static String message(int code) {
        return "{\"message\":" + code + "}";
    }

    private static String list(List<Map<String, Object>> rows) {
        if (rows.isEmpty()) return message(402);
        StringBuilder data = new StringBuilder();
        for (Map<String, Object> row : rows) {
            data.append(data.length() == 0 ? "[" : ",").append('{');
            String separator = "";
            for (Map.Entry<String, Object> field : row.entrySet()) {
                data.append(separator).append(json(field.getKey())).append(':');
                data.append(field.getValue() instanceof Integer ? field.getValue() : json((String) field.getValue()));
                separator = ",";
            }
            data.append('}');
        }
        return "{\"message\":400,\"data\":" + data + "]}";
    }

    private static String json(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
