package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

/** The account's followed interest tags on the web service. */
public final class TagFollowAction {

    private final Context context;

    public TagFollowAction(Context context) {
        this.context = context;
    }

    private String url(String path) {
        return ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/tag/" + path);
    }

    /** Shows ({@code value} 1) or hides the tag in the feed; {@code tag} comes encoded. */
    public void updateTagFeedSwitch(String tag, int type, int value) {
        ActionHelper.performAction(context, url("feed_switch") + "&tag=" + tag + "&type=" + type + "&value=" + value, null);
    }

    public void unfollowTag(String tag) {
        ActionHelper.performAction(context, url("unfollow") + "&tag=" + StringUtils.encode(tag), null);
    }
}
