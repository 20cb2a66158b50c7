/*
 * Stand-in for a forum's mobiquo endpoint (the forum server that the app calls over XML-RPC; the
 * forum itself is not part of this project). It serves XML-RPC over HTTP on 127.0.0.1, at a
 * random free port, from the in-memory ForumData, and the forum's files at
 * url()/attachments/id/name. Each area's methods live in their own handler class: one method at
 * a time with on(name, method), or a whole class with add(area), whose handle(method, params)
 * answers null for the methods it does not know.
 */
package com.syledor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.common.ServerStreamConnection;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfigImpl;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.server.XmlRpcStreamServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ForumServer {
    /** One XML-RPC method: computes its answer from the call. */
    public interface Method {
        Object call(Call call) throws XmlRpcException;
    }

    /** The params of one call, and the session (signed-in user) it came with. */
    public static class Call {
        public final Object[] params;
        public final Session session;

        Call(Object[] params, Session session) {
            this.params = params;
            this.session = session;
        }

        public Object param(int i) {
            return i < params.length ? params[i] : null;
        }

        public String string(int i, String defaultValue) {
            Object p = param(i);
            if (p instanceof byte[]) {
                return new String((byte[]) p, java.nio.charset.StandardCharsets.UTF_8);
            }
            return p == null ? defaultValue : p.toString();
        }

        public int integer(int i, int defaultValue) {
            Object p = param(i);
            if (p instanceof Number) {
                return ((Number) p).intValue();
            }
            try {
                return p == null ? defaultValue : Integer.parseInt(string(i, "").trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public boolean bool(int i, boolean defaultValue) {
            Object p = param(i);
            return p instanceof Boolean ? (Boolean) p : defaultValue;
        }

        /** Whether the call's session has a signed-in user. */
        public boolean signedIn() {
            return session != null && session.isLoggedIn();
        }
    }

    /** A whole area's methods: null for a method that is not the area's. */
    public interface Area {
        Object handle(String method, Object[] params) throws XmlRpcException;
    }

    /** A browser-like session, kept by cookie; a successful login binds its user to it. */
    public static class Session {
        public int userId;
        public String userName;

        public boolean isLoggedIn() {
            return userId > 0;
        }
    }

    public final ForumData data;
    /** The thread, post and moderation methods (reading, replying, likes, polls, m_*). */
    public final ThreadHandlers threads;
    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    private final List<Area> areas = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final ThreadLocal<Session> currentSession = new ThreadLocal<>();
    private volatile boolean broken;
    private HttpServer http;
    private int port;

    public ForumServer() {
        this(ForumData.sample());
    }

    public ForumServer(ForumData data) {
        this.data = data;
        new ForumHandlers(this);
        threads = new ThreadHandlers(this);
    }

    public ForumServer on(String name, Method method) {
        methods.put(name, method);
        return this;
    }

    public ForumServer add(Area area) {
        areas.add(area);
        return this;
    }

    /** The signed-in sessions, one per user: user id to user name. */
    public java.util.Map<Integer, String> onlineUsers() {
        java.util.Map<Integer, String> online = new java.util.TreeMap<>();
        for (Session session : sessions.values()) {
            if (session.isLoggedIn()) {
                online.put(session.userId, session.userName);
            }
        }
        return online;
    }

    /** While broken, every call answers HTTP 500, as a forum whose backend has failed. */
    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public synchronized ForumServer start() throws IOException {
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

    /** The forum's url (also after stop()); its endpoint is url()/mobiquo/mobiquo.php. */
    public String url() {
        return "http://127.0.0.1:" + port + "/forum";
    }

    private final XmlRpcStreamServer rpc = new XmlRpcStreamServer() {
    };

    {
        rpc.setHandlerMapping(name -> (XmlRpcHandler) (XmlRpcRequest request) -> {
            Object[] params = new Object[request.getParameterCount()];
            for (int i = 0; i < params.length; i++) {
                params[i] = request.getParameter(i);
            }
            Session session = currentSession.get();
            Method method = methods.get(name);
            Object answer = method == null ? null : method.call(new Call(params, session));
            for (int i = 0; answer == null && i < areas.size(); i++) {
                answer = areas.get(i).handle(name, params);
            }
            if (answer == null) {
                throw new XmlRpcNoSuchHandlerException("No such method: " + name);
            }
            bindLogin(name, answer, session);
            return answer;
        });
    }

    /** A login that succeeds signs its user in for the session; logout_user signs out. */
    private static void bindLogin(String method, Object answer, Session session) {
        if ("logout_user".equals(method)) {
            session.userId = 0;
            session.userName = null;
        }
        if (!(answer instanceof Map) || !("login".equals(method) || "sign_in".equals(method))) {
            return;
        }
        Map map = (Map) answer;
        if (Boolean.TRUE.equals(map.get("result")) && map.get("user_id") != null) {
            session.userId = Integer.parseInt(String.valueOf(map.get("user_id")));
            Object name = map.get("username");
            session.userName = name instanceof byte[] ? new String((byte[]) name, java.nio.charset.StandardCharsets.UTF_8) : String.valueOf(name);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String[] file = exchange.getRequestURI().getPath().split("/attachments/");
            byte[] content = file.length == 2 ? data.files.get(file[1].split("/")[0]) : null;
            if (content != null && "GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, content.length);
                exchange.getResponseBody().write(content);
                return;
            }
            if (!exchange.getRequestURI().getPath().endsWith("/mobiquo/mobiquo.php")
                    || !"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (broken) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            Session session = null;
            String sid = cookie(exchange, "sid");
            if (sid != null) {
                session = sessions.get(sid);
            }
            if (session == null) {
                session = new Session();
                sid = UUID.randomUUID().toString();
                sessions.put(sid, session);
                exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
            }
            currentSession.set(session);
            final InputStream in = exchange.getRequestBody();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            XmlRpcHttpRequestConfigImpl config = new XmlRpcHttpRequestConfigImpl();
            config.setEncoding("UTF-8");
            try {
                rpc.execute(config, new ServerStreamConnection() {
                    public InputStream newInputStream() {
                        return in;
                    }

                    public OutputStream newOutputStream() {
                        return out;
                    }

                    public void close() {
                    }
                });
            } catch (XmlRpcException e) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            byte[] body = out.toByteArray();
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            currentSession.remove();
            exchange.close();
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** Text as forum servers send it: base64 (byte[]) in UTF-8. */
    public static byte[] b(String text) {
        return (text == null ? "" : text).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static HashMap<String, Object> result(boolean ok, String text) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", ok);
        map.put("result_text", b(text));
        return map;
    }
}
