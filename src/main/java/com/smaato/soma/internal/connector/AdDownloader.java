/*
 * Runs one HTTP GET on a new thread for each start(), turns the reply into an AdResponse and posts
 * it to the listener on the caller's handler. A non-200 code, a broken connection or bad JSON
 * becomes an error response, while a socket timeout becomes onTimeout. cancel() may be called from
 * another thread; it disconnects a request still in flight and stops any delivery not yet made.
 */
package com.smaato.soma.internal.connector;

import android.os.Handler;

import com.smaato.soma.AdResponse;
import com.smaato.soma.internal.utilities.ConnectionUtils;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Fetches one URL from the ad server off the main thread and hands the answer to its listener on
 * the given handler. Without a listener it only calls the URL (a beacon).
 */
public final class AdDownloader {
    public interface Listener {
        void onResponse(AdResponse response);

        void onTimeout();
    }

    /**
     * Applies to connecting and to each read separately, so a slow reply that arrives in pieces
     * can take more than ten seconds in total.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private final Listener listener;
    private final Handler handler;
    /**
     * Volatile because cancel() runs on the caller's thread while download() and the posted
     * runnable read it elsewhere.
     */
    private volatile boolean cancelled;
    /**
     * Published by the worker so that cancel() can disconnect a request that is still blocked in
     * connect or read.
     */
    private volatile HttpURLConnection connection;

    public AdDownloader(String url, Listener listener, Handler handler) {
        this.url = url;
        this.listener = listener;
        this.handler = handler;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "AdDownloader").start();
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void download() {
        AdResponse response = null;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, for example 404, becomes an error response with the
                // message "HTTP 404" rather than a timeout.
                response = AdResponse.error("HTTP " + code);
            } else {
                response = AdResponse.parse(read(c.getInputStream()));
            }
        } catch (SocketTimeoutException e) {
            // Null marks a timeout; the posted runnable turns it into onTimeout instead of
            // onResponse.
            response = null;
        } catch (IOException e) {
            // A broken connection leaves the web view in doubt; the next destroy rebuilds it.
            ConnectionUtils.getInstance().requireRebuild();
            response = AdResponse.error(e.toString());
        } catch (JSONException e) {
            response = AdResponse.error(e.toString());
        } finally {
            // Runs on every outcome, including a JSON parse failure after the body was read.
            if (c != null) {
                c.disconnect();
            }
        }
        // A beacon passes a null listener and a null handler, so returning here means the handler
        // is never used.
        if (cancelled || listener == null) {
            return;
        }
        final AdResponse result = response;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the handler thread, because cancel() may run between posting
                // and running.
                if (cancelled) {
                    return;
                }
                if (result == null) {
                    listener.onTimeout();
                } else {
                    listener.onResponse(result);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Decodes only once every byte is in, so a multi-byte UTF-8 character split across two
        // 4096-byte reads still comes out whole.
        return out.toString("UTF-8");
    }
}
