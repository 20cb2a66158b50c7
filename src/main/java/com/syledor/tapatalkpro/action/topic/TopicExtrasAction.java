/*
 * Collects the distinct links in the posts' text and asks the card service about all of them in
 * one request on a new thread. It then hands the resulting url-to-card map to the callback on the
 * main looper. request does the scanning and the threading; fetch builds the query and parses the
 * JSON answer.
 */
package com.syledor.tapatalkpro.action.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.action.card.UniversalCardsCallback;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.UniversalCardInfo;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the app's web service for the link cards (title, summary, site) of the links in a page of
 * posts, and hands them on by url, on the main thread.
 */
public class TopicExtrasAction {
    static final String CARDS_URL = "http://apis.forumapp.example/api/card/info";
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\\[\\]\"'<>]+");

    private final Context context;

    public TopicExtrasAction(Context context) {
        this.context = context.getApplicationContext();
    }

    public void request(List posts, final UniversalCardsCallback callback) {
        // The set drops repeats and keeps first-seen order, so a link quoted in two posts is asked
        // for once.
        final LinkedHashSet<String> urls = new LinkedHashSet<>();
        for (Object post : posts) {
            // The list is raw: items that are not PostData, or whose content is null, are skipped.
            if (post instanceof PostData && ((PostData) post).getPostContent() != null) {
                Matcher m = LINK.matcher(((PostData) post).getPostContent());
                while (m.find()) {
                    urls.add(m.group());
                }
            }
        }
        // With no links nothing is sent and the callback is never called.
        if (urls.isEmpty()) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // Whatever fetch returns, even an empty map, is always delivered to the callback.
                final HashMap<String, UniversalCardInfo> cards = fetch(urls);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCardsLoaded(cards);
                    }
                });
            }
        }.start();
    }

    HashMap<String, UniversalCardInfo> fetch(Iterable<String> urls) {
        HashMap<String, UniversalCardInfo> cards = new HashMap<>();
        try {
            StringBuilder list = new StringBuilder();
            for (String url : urls) {
                list.append(list.length() == 0 ? "" : ",").append(url);
            }
            String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(context, CARDS_URL) + "&urls=" + URLEncoder.encode(list.toString(), "UTF-8"));
            // A null body from ActionHelper.fetch, or an answer with no "cards" array, leaves the
            // map empty.
            JSONArray array = body == null ? null : new JSONObject(body).optJSONArray("cards");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                UniversalCardInfo card = new UniversalCardInfo();
                card.setUrl(json.optString("url"));
                card.setTargetUrl(json.optString("target_url"));
                card.setType(json.optString("type"));
                card.setTitle(json.optString("title"));
                card.setSummary(json.optString("summary"));
                card.setSiteName(json.optString("site_name"));
                // Cards are keyed by the url the service echoes back. optString gives "" when the
                // key is missing, and a later card with the same url replaces an earlier one.
                cards.put(card.getUrl(), card);
            }
        } catch (Exception ignored) {
        }
        return cards;
    }
}
