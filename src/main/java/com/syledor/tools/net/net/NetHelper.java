package com.syledor.tools.net.net;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Conversions of values as they come from servers and preferences; an instance sends GET
 * requests whose answer nobody waits for (tracking and read-position pings).
 */
public final class NetHelper {
    private final Context context;

    public NetHelper(Context context) {
        this.context = context;
    }

    /** Sends a GET to the url on a worker thread; the answer is dropped. */
    public void request(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    public static Integer toInteger(Object value) {
        return toInteger(value, 0);
    }

    public static Integer toInteger(Object value, int defaultValue) {
        Integer result = ResponseHelper.toInteger(value);
        return result == null ? defaultValue : result;
    }

    public static int parseInteger(Object value) {
        return toInteger(value, 0);
    }

    public static boolean toBoolean(Object value) {
        Boolean result = ResponseHelper.toBoolean(value);
        return result != null && result;
    }

    public static int toIntFlag(boolean value) {
        return value ? 1 : 0;
    }
}
