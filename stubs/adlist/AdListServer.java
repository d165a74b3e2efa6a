/*
 * Stand-in for the ad-list server, which can't be had here: on a free loopback port it answers a
 * POST that carries "pid" with the apps that apps.json lists for that path, and serves their icons;
 * a request without "pid", or to another path, gets {"success":0}.
 */
package adlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListServer {
    static final Path DIR = Paths.get("stubs", "adlist");

    final HttpServer server;
    /** Where the server is reached, such as http://127.0.0.1:PORT, with no path. */
    public final String url;

    public AdListServer() throws IOException, JSONException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        JSONObject apps = new JSONObject(new String(Files.readAllBytes(DIR.resolve("apps.json")),
                StandardCharsets.UTF_8));
        for (Iterator<String> paths = apps.keys(); paths.hasNext(); ) {
            String path = paths.next();
            JSONArray list = apps.getJSONArray(path);
            server.createContext(path, exchange -> answer(exchange, list));
        }
        server.createContext("/", exchange -> answer(exchange, null));
        server.createContext("/icons/", exchange -> send(exchange, "image/png",
                Files.readAllBytes(DIR.resolve(exchange.getRequestURI().getPath().substring(1)))));
        server.start();
    }

    void answer(HttpExchange exchange, JSONArray list) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject reply = new JSONObject();
        try {
            if (list == null || !("&" + form).contains("&pid=")) {
                reply.put("success", 0);
            } else {
                JSONArray appList = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject app = new JSONObject(list.getJSONObject(i).toString());
                    app.put("icon_url", url + app.getString("icon_url"));
                    appList.put(app);
                }
                reply.put("success", 1).put("app_list", appList);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
