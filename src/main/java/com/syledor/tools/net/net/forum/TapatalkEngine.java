package com.syledor.tools.net.net.forum;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.DefaultTrustManager;
import com.syledor.tools.net.net.ResponseHelper;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcSunHttpTransport;
import org.apache.xmlrpc.client.XmlRpcSunHttpTransportFactory;
import org.apache.xmlrpc.client.XmlRpcTransport;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Calls the forum's mobiquo endpoint (url/folder/mobiquo.ext of the forum) over XML-RPC. The
 * params are XML-RPC values (byte[] for text, String, Integer, Boolean, lists); the answer is
 * handed to the callback as an EngineResponse. The session cookies of the ForumStatus go with
 * every call and are updated from the answer.
 */
public class TapatalkEngine {
    /** SNC: the call blocks, the answer comes on the calling thread; ASNC: see call(). */
    public enum CallMethod {
        SNC, ASNC
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final EngineCallback2 callback;
    private final ForumStatus forumStatus;
    private final Context context;
    private CallMethod callMethod = CallMethod.ASNC;
    private int connectTimeoutSeconds = 30;
    private int readTimeoutSeconds = 60;
    private int pageStart = -1;
    private int pageSize = -1;

    public TapatalkEngine(EngineCallback2 callback, ForumStatus forumStatus, Context context) {
        this(callback, forumStatus, context, CallMethod.ASNC);
    }

    public TapatalkEngine(EngineCallback2 callback, ForumStatus forumStatus, Context context, CallMethod callMethod) {
        this.callback = callback;
        this.forumStatus = forumStatus;
        this.context = context == null ? null : context.getApplicationContext();
        this.callMethod = callMethod == null ? CallMethod.ASNC : callMethod;
    }

    public void setTimeouts(int connectSeconds, int readSeconds) {
        this.connectTimeoutSeconds = connectSeconds;
        this.readTimeoutSeconds = readSeconds;
    }

    /** The page that the call asks for; kept for the callback to read back. */
    public void setPageRange(int start, int size) {
        this.pageStart = start;
        this.pageSize = size;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCallMethod(CallMethod callMethod) {
        this.callMethod = callMethod;
    }

    /**
     * Calls the method. Off the main thread (a TaskQueue's tasks, Rx io work), or when the
     * callback or the engine is synchronous, the call blocks and the answer comes on the calling
     * thread; on the main thread it runs on a worker and the answer comes back on the main thread.
     */
    public void call(final String method, final List params) {
        if (callMethod == CallMethod.SNC || (callback != null && callback.isSynchronous())
                || Looper.myLooper() != Looper.getMainLooper()) {
            request(method, params);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final EngineResponse response = execute(method, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response);
                    }
                });
            }
        });
    }

    /** Calls the method on this thread and hands the answer to the callback. */
    public void request(String method, List params) {
        deliver(execute(method, params));
    }

    private void deliver(EngineResponse response) {
        if (callback != null && !callback.isCancelled()) {
            callback.onResponse(response);
        }
    }

    /** Runs the call and returns its outcome; never throws. */
    public EngineResponse execute(String method, List params) {
        EngineResponse response = new EngineResponse(method);
        if (forumStatus == null || forumStatus.tapatalkForum == null) {
            response.setErrorMessage("No forum");
            return response;
        }
        try {
            XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
            config.setServerURL(new URL(forumStatus.tapatalkForum.getMobiquoUrl()));
            config.setConnectionTimeout(connectTimeoutSeconds * 1000);
            config.setReplyTimeout(readTimeoutSeconds * 1000);
            config.setEncoding("UTF-8");
            XmlRpcClient client = new XmlRpcClient();
            client.setConfig(config);
            client.setTransportFactory(new CookieTransportFactory(client));
            Object result = client.execute(method, params == null ? new ArrayList<Object>() : params);
            response.setResponse(result);
            response.setSuccess(true);
            if (result instanceof Map) {
                ResponseHelper helper = new ResponseHelper((Map) result);
                response.setResultReason(helper.getInt("result_reason", 0));
                response.setResultUrl(helper.getString("result_url", null));
                if (!helper.getBoolean("result", true)) {
                    response.setErrorMessage(helper.getString("result_text", ""));
                }
            }
        } catch (XmlRpcException e) {
            // A fault from the forum, or an HTTP error status
            response.setSuccess(false);
            response.setResultReason(e.code);
            response.setErrorMessage(e.getMessage());
        } catch (Exception e) {
            // The forum can't be reached
            response.setSuccess(false);
            response.setErrorMessage(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        return response;
    }

    private class CookieTransportFactory extends XmlRpcSunHttpTransportFactory {
        CookieTransportFactory(XmlRpcClient client) {
            super(client);
        }

        @Override
        public XmlRpcTransport getTransport() {
            return new CookieTransport(getClient());
        }
    }

    /** Sends the forum's cookies and keeps those that the forum sets. */
    private class CookieTransport extends XmlRpcSunHttpTransport {
        CookieTransport(XmlRpcClient client) {
            super(client);
        }

        @Override
        protected URLConnection newURLConnection(URL url) throws IOException {
            URLConnection connection = super.newURLConnection(url);
            if (connection instanceof HttpsURLConnection) {
                try {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
                    ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            String cookie = forumStatus.getCookie();
            if (cookie.length() > 0) {
                connection.setRequestProperty("Cookie", cookie);
            }
            return connection;
        }

        @Override
        protected InputStream getInputStream() throws org.apache.xmlrpc.XmlRpcException {
            InputStream in = super.getInputStream();
            List<String> setCookies = null;
            for (Map.Entry<String, List<String>> header : getURLConnection().getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    setCookies = header.getValue();
                }
            }
            if (setCookies != null) {
                synchronized (forumStatus) {
                    HashMap cookies = new HashMap(forumStatus.cookies);
                    for (String header : setCookies) {
                        String pair = header.split(";", 2)[0];
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                    forumStatus.cookies = cookies;
                }
            }
            return in;
        }
    }
}
