package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tools.net.net.JsonDataParser;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Finds forums through the app's web service: by url, by id, or by name. The forums found are
 * kept in ForumCache and handed to the callback on the main thread.
 */
public class ForumLoader2 {
    static final String INFO_URL = "http://apis.forumapp.example/api/forum/info";
    static final String SEARCH_URL = "http://apis.forumapp.example/api/forum/search";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ForumLoader2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The forum at this url. */
    public void load(String forumUrl, ForumListCallback callback) {
        request(INFO_URL, "url", forumUrl, callback);
    }

    /** The forum that a link of it names (its url). */
    public void loadForumById(String forumUrl, ForumListCallback callback) {
        load(forumUrl, callback);
    }

    public void loadForum(String forumId, ForumListCallback callback) {
        fetchForums(forumId, callback);
    }

    public void loadForum(int forumId, ForumListCallback callback) {
        fetchForums(String.valueOf(forumId), callback);
    }

    /** The forums with these ids (comma separated). */
    public void fetchForums(String forumIds, ForumListCallback callback) {
        request(INFO_URL, "fid", forumIds, callback);
    }

    public void searchForums(String keyword, ForumListCallback callback) {
        request(SEARCH_URL, "keyword", keyword, callback);
    }

    /** The forums that endpoint answers for key=value, fetched off the main thread. */
    public void request(final String endpoint, final String key, final String value, final ForumListCallback callback) {
        new Thread() {
            @Override
            public void run() {
                final ArrayList<TapatalkForum> forums = fetch(endpoint, key, value);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onForumsLoaded(forums);
                        }
                    }
                });
            }
        }.start();
    }

    /** Blocking: the forums of the service's answer, empty when it failed. */
    public ArrayList<TapatalkForum> fetch(String endpoint, String key, String value) {
        ArrayList<TapatalkForum> forums = new ArrayList<>();
        try {
            String url = ApiUrlBuilder.buildUrl(context, endpoint) + "&" + key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
            String body = ActionHelper.fetch(url);
            if (body == null) {
                return forums;
            }
            JSONArray list = new JSONObject(body).optJSONArray("forums");
            for (int i = 0; list != null && i < list.length(); i++) {
                TapatalkForum forum = parseForum(list.getJSONObject(i));
                ForumCache.save(forum);
                forums.add(forum);
            }
        } catch (Exception ignored) {
        }
        return forums;
    }

    /** A forum as the web service describes it. */
    public static TapatalkForum parseForum(JSONObject json) {
        JsonDataParser parser = new JsonDataParser(json);
        TapatalkForum forum = new TapatalkForum();
        forum.setId(parser.getInt("fid"));
        forum.setName(parser.optString("name", ""));
        forum.setUrl(parser.optString("url", ""));
        forum.setDescription(parser.optString("description", ""));
        forum.setIconUrl(parser.optString("icon_url", ""));
        forum.setType(parser.optString("type", null));
        forum.setSiteType(parser.optInt("site_type", 0));
        forum.setCms_url(parser.optString("cms_url", null));
        forum.setFolder(parser.optString("mobiquo_dir", "mobiquo"));
        forum.setExt(parser.optString("ext", "php"));
        return forum;
    }
}
