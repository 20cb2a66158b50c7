/*
 * Loads topics related to a given topic from the app's web service on a new thread. The request
 * URL is built from the forum id, the topic id and the encoded title. Each entry of the JSON
 * "topics" array becomes a Topic stamped with the caller's forum id. The collected list is handed
 * to the callback on the main looper, including when the request or parsing fails.
 */
package com.syledor.tapatalkpro.action.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.action.callback.RecommendTopicsCallback;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/** Asks the app's web service for topics related to the one shown; empty when it can't. */
public class RecommendTopicsAction {
    static final String RECOMMEND_URL = "http://apis.forumapp.example/api/topic/recommend";

    private final Context context;

    public RecommendTopicsAction(Context context) {
        // The application context is kept so the background thread does not depend on a screen
        // that may close.
        this.context = context.getApplicationContext();
    }

    public void load(final String forumId, final String title, final String topicId, final RecommendTopicsCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // The list is created before the try block, so a failure partway through still
                // passes on the topics parsed so far.
                final ArrayList<Topic> topics = new ArrayList<>();
                try {
                    // The forum and topic ids are appended as they are; only the title is
                    // URL-encoded as UTF-8, and a null title becomes an empty string.
                    String url = ApiUrlBuilder.buildUrl(context, RECOMMEND_URL) + "&fid=" + forumId + "&tid=" + topicId
                            + "&title=" + URLEncoder.encode(title == null ? "" : title, "UTF-8");
                    String body = ActionHelper.fetch(url);
                    // A null body or a missing "topics" array leaves the list empty.
                    JSONArray array = body == null ? null : new JSONObject(body).optJSONArray("topics");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        Topic topic = new Topic();
                        // optString gives an empty string for any missing field.
                        topic.setId(json.optString("tid"));
                        topic.setTitle(json.optString("title"));
                        topic.setForumId(json.optString("sfid"));
                        topic.setTapatalkForumId(forumId);
                        topics.add(topic);
                    }
                } catch (Exception ignored) {
                }
                // The callback runs on the main thread after success or after any exception caught
                // above.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTopicsLoaded(topics);
                    }
                });
            }
        }.start();
    }
}
