package com.syledor.tapatalkpro.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Shows a forum page in a web view, for pages the app cannot pass through its own calls: a
 * protection check in front of the forum, or the forum's own login page (extra login_forum with
 * login_forum_url). When the user leaves, the cookies the page set for the forum are handed back
 * under "cookies" for the caller to keep on the forum status.
 */
public class CloudFlareWebActivity extends Activity {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        String page = getIntent().getBooleanExtra("login_forum", false) ? getIntent().getStringExtra("login_forum_url") : url;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (page != null) {
            webView.loadUrl(page);
        }
    }

    @Override
    public void finish() {
        HashMap<String, String> cookies = new HashMap<String, String>();
        String cookieHeader = url == null ? null : CookieManager.getInstance().getCookie(url);
        if (cookieHeader != null) {
            for (String pair : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("cookies", cookies));
        super.finish();
    }
}
