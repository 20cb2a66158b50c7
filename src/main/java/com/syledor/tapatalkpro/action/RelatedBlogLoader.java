/*
 * Builds the related-posts URL from the key and title, sends it through ActionHelper, and hands
 * the parsed blog items to the callback.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Asks the app's web service for the posts related to a blog post, which it names by
 * "forumId_blogId" and its title. The list is empty when the call failed.
 */
public class RelatedBlogLoader {
    static final String RELATED_URL = "http://apis.forumapp.example/api/blog/related";
    private final Context context;

    public RelatedBlogLoader(Context context) {
        this.context = context;
    }

    public void loadRelated(String title, String key, final BlogListCallback callback) {
        String url;
        try {
            // Both values are URL-encoded, and a null title is sent empty. A null key makes encode
            // throw, and the method then returns without ever calling the callback.
            url = RELATED_URL + "?key=" + URLEncoder.encode(key, "UTF-8") + "&title=" + URLEncoder.encode(title == null ? "" : title, "UTF-8");
        } catch (Exception e) {
            return;
        }
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, url), new Action1<String>() {
            @Override
            public void call(String body) {
                ArrayList<BlogListItem> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(body).optJSONArray("blogs");
                    // A missing "blogs" array gives an empty list; if parsing throws partway, the
                    // items already parsed are kept and still delivered.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(BlogListItem.parseBlog(array.optJSONObject(i)));
                    }
                } catch (Exception ignore) {
                }
                callback.onListLoaded(list);
            }
        });
    }
}
