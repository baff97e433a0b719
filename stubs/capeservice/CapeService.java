// Stand-in for the cape service that CapeAPI calls: a small working HTTP server on 127.0.0.1 that keeps
// each player's cape, and the players allowed each exclusive cape, in memory. It grants no exclusive
// cape unless a test calls grant.
package capeservice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CapeService implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final Map<String, String> capes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> allowed = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Serves http://127.0.0.1:PORT/ixlanex (and /ixlanex/exclusive); port 0 takes a free one. */
    public CapeService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ixlanex", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ixlanex";
    }

    /** Stores a player's cape; an empty name removes it. */
    public void store(String uuid, String capeName) {
        if (capeName.isEmpty()) capes.remove(uuid);
        else capes.put(uuid, capeName);
    }

    public void grant(String capeName, UUID uuid) {
        allowed.putIfAbsent(capeName, new CopyOnWriteArrayList<String>());
        allowed.get(capeName).add(uuid.toString());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        Object reply;
        if (path.equals("/ixlanex/exclusive") && !post) {
            reply = allowed;
        } else if (path.equals("/ixlanex") && post) {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            store(body.get("uuid").getAsString(), body.get("cape_name").getAsString());
            reply = body;
        } else if (path.equals("/ixlanex")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : capes.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("uuid", entry.getKey());
                item.put("cape_name", entry.getValue());
                list.add(item);
            }
            reply = list;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Cape service at " + new CapeService(Integer.parseInt(args[0])).url());
    }
}
