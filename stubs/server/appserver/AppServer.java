// Stand-in for the app's PHP server (it can't be had here): its endpoints over com.sun.net.httpserver, tables kept in
// memory, doctors, news, questions and images first read from stubs/server/data.json. It listens on the port of the
// JVM's http.proxyPort setting, so the app's requests to its hosts reach it with their original host and path.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServer {
    private static final String DIR = "stubs/server/";
    private final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AppServer() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
        for (Iterator<String> names = data.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONArray rows = data.getJSONArray(name);
            for (int i = 0; i < rows.length(); i++) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Iterator<String> keys = rows.getJSONObject(i).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, rows.getJSONObject(i).getString(key));
                }
                table(name).add(row);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
        store("/zahra/addUser.php", "users", "name", "phone");
        store("/zahra/addForm.php", "forms", "name", "phone", "job", "team");
        store("/zahra/SendMessage.php", "messages", "regid", "name", "myname", "myreg", "message");
        store("/sc/reg.php", "regs", "reg_id");
        list("/zahra/ShowDoctors.php", "doctors");
        list("/zahra/getNews.php", "news");
        list("/zahra/getFaq.php", "faq");
        list("/zahra/getImages.php", "images");
        server.createContext("/zahra/placeholder.png", ex -> answer(ex, 200, Files.readAllBytes(Paths.get(DIR + "placeholder.png"))));
        server.start();
    }

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }

    // Stores a POSTed row; a missing or empty field is refused with 400.
    private void store(String path, String table, String... fields) {
        server.createContext(path, ex -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : new String(readAll(ex), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String field : fields) {
                String value = form.get(field);
                if (value == null || value.isEmpty()) {
                    answer(ex, 400, ("{\"success\":0,\"message\":\"" + field + " missing\"}").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                row.put(field, value);
            }
            table(table).add(row);
            answer(ex, 200, "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        });
    }

    private void list(String path, String table) {
        server.createContext(path, ex -> {
            JSONArray rows = new JSONArray();
            for (Map<String, String> row : table(table)) rows.put(new JSONObject(row));
            answer(ex, 200, ("{\"" + table + "\":" + rows + "}").getBytes(StandardCharsets.UTF_8));
        });
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
