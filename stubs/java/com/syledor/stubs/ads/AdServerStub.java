/*
 * Stand-in for the ad server (not rebuilt). Serves, over HTTP on 127.0.0.1, what the banner SDK
 * (com.smaato.soma) and the app's ads package ask for:
 *   GET /ad      one placeholder ad (markup plus a beacon URL), or "no ad" after setNoAd(true)
 *   GET /beacon  counts an ad seen
 *   GET /track   counts a page's banner slot report
 *   GET /config  the list ad interval and first position
 * Point the app at it with DefaultValues.setServerUrl(server.getUrl()).
 */
package com.syledor.stubs.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdServerStub {
    public static final String PLACEHOLDER_MARKUP =
            "<html><body style=\"margin:0;background:#FFB300;color:#212121;text-align:center\">Placeholder ad</body></html>";

    private final ServerSocket socket;
    private volatile boolean noAd;
    private volatile int interval = 5;
    private volatile int firstPosition = 1;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public AdServerStub() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "AdServerStub");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** From now on, answer every ad request with "no ad". */
    public void setNoAd(boolean noAd) {
        this.noAd = noAd;
    }

    public void setPlacement(int interval, int firstPosition) {
        this.interval = interval;
        this.firstPosition = firstPosition;
    }

    /** Request lines received so far, such as "/ad?dimension=DEFAULT&type=ALL". */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                if (line == null) {
                    continue;
                }
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    // headers are not needed
                }
                String target = line.split(" ")[1];
                requests.add(target);
                respond(client.getOutputStream(), answer(target.split("\\?")[0]));
            } catch (IOException e) {
                // socket closed or client gone
            }
        }
    }

    private String answer(String path) {
        switch (path) {
            case "/ad":
                if (noAd) {
                    return "{\"status\":\"error\",\"error\":\"no ad\"}";
                }
                return "{\"status\":\"success\",\"markup\":\"" + PLACEHOLDER_MARKUP.replace("\"", "\\\"")
                        + "\",\"beacon\":\"" + getUrl() + "beacon?ad=1\"}";
            case "/config":
                return "{\"interval\":" + interval + ",\"first\":" + firstPosition + "}";
            default:
                return "{}";
        }
    }

    private static void respond(OutputStream out, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
