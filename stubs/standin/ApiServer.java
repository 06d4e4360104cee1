/*
 * Stand-in for the app's API server (the real one can't be had here). A small local HTTP server
 * that answers each request path from a file under its root folder: /api/wl/userProfile is answered
 * from <root>/api/wl/userProfile.json, and a path with an extension (/files/book.pdf) from that
 * very file. In .json files "{{base}}" stands for this server's base URL, and a top-level
 * "_status" sets the HTTP status (e.g. 401 for an authentication failure) and is left out of the
 * reply. Editing the files feeds the app any input. The app reaches it through the client's
 * setting: System.setProperty(ActionCallback.BASE_URL_PROPERTY, server.baseUrl()).
 */
package standin;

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

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {

    public final File root;
    public final HttpServer server;
    /** Every request as "METHOD path body", oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ApiServer(File root) throws IOException {
        this.root = root;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + path + " " + body);
            File file = new File(root, path.contains(".") ? path : path + ".json");
            int status = 200;
            byte[] reply;
            if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
                status = 404;
                reply = "{\"code\":404,\"msg\":\"no stand-in file for this path\"}".getBytes(StandardCharsets.UTF_8);
            } else if (file.getName().endsWith(".json")) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{{base}}", baseUrl());
                try {
                    JSONObject json = new JSONObject(text);
                    if (json.has("_status")) {
                        status = json.getInt("_status");
                        json.remove("_status");
                        text = json.toString();
                    }
                } catch (JSONException e) {
                    // served as written
                }
                reply = text.getBytes(StandardCharsets.UTF_8);
            } else {
                reply = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves stubs/ (or the folder given) until stopped: java standin.ApiServer [root] */
    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(new File(args.length > 0 ? args[0] : "stubs"));
        System.out.println("API stand-in at " + apiServer.baseUrl());
    }
}
