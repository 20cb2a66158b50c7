/*
 * A fragment that shows one web page. newInstance stores the url and title in the argument bundle
 * and sets the title. onCreateView then builds a WebView that loads the stored url.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syledor.tapatalkpro.activity.directory.ics.BaseFragment;

/**
 * A menu page that shows a web page (a WEB tab of the branded menu).
 */
public final class WebMenuDestination extends BaseFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    public static WebMenuDestination newInstance(String url, String title) {
        WebMenuDestination fragment = new WebMenuDestination();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        // The fragment system keeps its arguments when it recreates the fragment, so onCreateView
        // can still read the url back after a restore.
        fragment.setArguments(args);
        fragment.setTitle(title);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // With a plain WebViewClient, links tapped inside the page load in this same view rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
