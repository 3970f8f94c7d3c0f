package footballapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the football API servers (leagues, teams) and the highlights feed: a small HTTP
 * server on 127.0.0.1, at a port the system picks, answering from a JSON data file. An entry is
 * listed when each query parameter equals its field of the same name, without regard to case.
 * "{base}" in the data stands for this server's address.
 */
public class FootballApiServer {
    private final HttpServer server;
    private final JSONObject data;

    private FootballApiServer(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FootballApiServer start(String dataFile) throws Exception {
        return new FootballApiServer(dataFile);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONArray matching(String name, String query) throws Exception {
        JSONArray all = data.getJSONArray(name);
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            boolean matches = true;
            for (String parameter : query == null ? new String[0] : query.split("&")) {
                String[] pair = parameter.split("=", 2);
                String value = pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "";
                matches &= value.equalsIgnoreCase(String.valueOf(all.getJSONObject(i).opt(pair[0])));
            }
            if (matches) {
                result.put(all.get(i));
            }
        }
        return result;
    }

    /**
     * Request headers are never read, so no API key is checked, while the hosted football APIs
     * require one.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = null;
        try {
            if (path.equals("/leagues")) {
                body = new JSONObject().put("api", new JSONObject().put("leagues", matching("leagues", query))).toString();
            } else if (path.equals("/teams")) {
                body = new JSONObject().put("response", matching("teams", query)).toString();
            } else if (path.equals("/video-api/v1/")) {
                body = data.getJSONArray("highlights").toString();
            }
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
