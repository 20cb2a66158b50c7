package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tools.net.url.ApiUrlBuilder;

import rx.functions.Action1;

/** Tells the app's web service that the user follows or stopped following a forum. */
public class ForumNavigator {
    private final Context context;

    public ForumNavigator(Context context) {
        this.context = context;
    }

    /** The callback, when given, gets the service's answer (null when the call failed). */
    public void setFollowing(TapatalkForum forum, boolean following, Action1<String> callback) {
        String endpoint = following ? "http://apis.forumapp.example/api/user/forum/add"
                : "http://apis.forumapp.example/api/user/forum/remove";
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, endpoint) + "&fid=" + forum.getId(), callback);
    }

    public void updateForum(TapatalkForum forum, boolean following, Action1<String> callback) {
        setFollowing(forum, following, callback);
    }
}
