/*
 * Requests one page of recommended subforums and turns the JSON answer into a SubforumListBean for
 * the callback. The callback runs once per request, with null in place of the bean when parsing
 * fails.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.SubforumListBean;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.functions.Action1;

/** Loads the subforums that the web service recommends following in one forum. */
public final class RecommendSubforumAction {

    private final Context context;

    public RecommendSubforumAction(Context context) {
        this.context = context;
    }

    public void getRecommendSubforums(final String forumId, int page, final RecommendSubforumCallback callback) {
        String url = ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/forum/subforums/recommend")
                + "&fid=" + forumId + "&page=" + page;
        ActionHelper.performAction(context, url, new Action1<String>() {
            @Override
            public void call(String body) {
                // Stays null unless the whole list parses; a null body, a missing list or any item
                // without sfid throws, and the bean is left null.
                SubforumListBean bean = null;
                try {
                    JSONObject result = new JSONObject(body);
                    JSONArray items = result.getJSONArray("list");
                    ArrayList<Subforum> subforums = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        Subforum subforum = new Subforum();
                        // The forum id comes from the caller, not from the answer.
                        subforum.setTapatalkForumId(forumId);
                        subforum.setSubforumId(item.getString("sfid"));
                        subforum.setName(item.optString("name"));
                        // Every recommended subforum is marked as not followed.
                        subforum.setSubscribe(false);
                        subforums.add(subforum);
                    }
                    bean = new SubforumListBean();
                    // A missing has_more reads as false.
                    bean.setHasMore(result.optBoolean("has_more"));
                    bean.setSubforums(subforums);
                } catch (Exception ignored) {
                }
                callback.onResult(bean);
            }
        });
    }
}
