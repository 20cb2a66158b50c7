package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.FeedTag;
import com.syledor.tapatalkpro.bean.LabelSet;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Loads the discussions that the account ignores in its feed, page by page, optionally for one
 * forum only.
 */
public final class IgnoreDiscussionAction {

    private final Context context;

    public IgnoreDiscussionAction(Context context) {
        this.context = context;
    }

    /** {@code forumId} "" means every forum; {@code page} starts at 1. */
    public void getIgnoreDiscussions(String forumId, int page, final IgnoreDiscussionCallback callback) {
        String url = ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/feed/ignored")
                + "&fid=" + forumId + "&page=" + page;
        ActionHelper.performAction(context, url, new Action1<String>() {
            @Override
            public void call(String body) {
                ArrayList<LabelSet> list = null;
                try {
                    JSONArray items = new JSONObject(body).getJSONArray("list");
                    list = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        LabelSet label = new LabelSet();
                        label.setTitle(item.optString("title"));
                        label.setSubtitle(item.optString("subtitle"));
                        label.setCode(item.optString("code"));
                        label.setNote(item.optString("note"));
                        list.add(label);
                    }
                } catch (Exception ignored) {
                }
                callback.onDataLoaded(list);
            }
        });
    }

    /** Sends a discussion's ignore state: its code is the topic id, its subtitle the forum id; status 0 un-ignores it. */
    public void updateIgnoreStatus(FeedTag tag) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/feed/ignore")
                + "&fid=" + tag.getSubtitle() + "&tid=" + tag.getCode() + "&status=" + tag.getStatus(), null);
    }
}
