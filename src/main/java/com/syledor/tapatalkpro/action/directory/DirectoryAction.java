/*
 * Builds one query from the forum's id, the url-encoded tag and channel, and the post count,
 * appended to the ApiUrlBuilder url. It is fired with no callback, so the service's answer is
 * never read.
 */
package com.syledor.tapatalkpro.action.directory;

import android.content.Context;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

/**
 * Adds a forum to the app account's list of forums on the account web service.
 */
public final class DirectoryAction {
    private final Context context;

    public DirectoryAction(Context context) {
        this.context = context;
    }

    public void addForum(TapatalkForum forum, String tag, String channel, int postCount) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/forum/add")
                + "&fid=" + forum.getId() + "&tag=" + StringUtils.encode(tag) + "&channel=" + StringUtils.encode(channel)
                + "&post_count=" + postCount, null);
    }
}
