/*
 * Stand-in for the app's own web service (JSON over HTTP; the service is not part of this
 * project). It listens on 127.0.0.1 at a random free port; each area answers its paths through
 * add(route), whose handle(path, query) gives the JSON text, or null for a path that is not its;
 * a route may also serve files (such as pictures) through file(path).
 * Query and form parameters come in one map.
 */
package com.syledor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebService {
    public interface Route {
        String handle(String path, Map<String, String> query);

        /** The bytes of a file this route serves at path, or null. */
        default byte[] file(String path) {
            return null;
        }

        /** Told the service the route is added to, whose url() its answers may name. */
        default void addedTo(WebService service) {
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private int port;

    public WebService add(Route route) {
        routes.add(route);
        route.addedTo(this);
        return this;
    }

    public synchronized WebService start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        port = http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The base url that the app's setting api_base_url takes. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), query);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), query);
            String path = exchange.getRequestURI().getPath();
            byte[] bytes = null;
            for (int i = 0; bytes == null && i < routes.size(); i++) {
                bytes = routes.get(i).file(path);
            }
            String body = null;
            for (int i = 0; bytes == null && body == null && i < routes.size(); i++) {
                body = routes.get(i).handle(path, query);
            }
            if (body != null) {
                bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
