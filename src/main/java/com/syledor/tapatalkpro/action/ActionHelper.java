package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.functions.Action1;

/**
 * Sends one request to the app's account web service off the main thread. The callback, when
 * given, gets the response body on the main thread, or null when the request failed.
 */
public final class ActionHelper {

    public static void performAction(Context context, final String url, final Action1<String> callback) {
        performAction(context, url, null, callback);
    }

    /** Sends the form (url-encoded) by POST when one is given. */
    public static void performAction(Context context, final String url, final String form, final Action1<String> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final String body = fetch(url, form);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.call(body);
                        }
                    });
                }
            }
        }.start();
    }

    /** Blocking GET; the body, or null on any failure. */
    public static String fetch(String url) {
        return fetch(url, null);
    }

    /** Blocking GET, or POST of the form when one is given; the body, or null on any failure. */
    public static String fetch(String url, String form) {
        return fetch(url, form, 15000);
    }

    /** As fetch(url, form), with the connect and read timeouts in milliseconds. */
    public static String fetch(String url, String form, int timeoutMillis) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (form != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The stream's bytes up to its end; it is left open. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
