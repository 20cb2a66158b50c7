/*
 * Adds one to a per-forum share count kept in app preferences, keyed by the forum status id. The
 * count starts from 0 when the key is absent.
 */
package com.syledor.tapatalkpro.action.share;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Counts the shares made from a forum ("share_count_<forum id>").
 */
public class ShareCounter {
    private final Context context;

    public ShareCounter(Context context) {
        this.context = context;
    }

    public void count(ForumStatus forumStatus) {
        String key = "share_count_" + forumStatus.getId();
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // the next count reads the new value.
        AppPrefs.getPrefs(context).edit().putInt(key, AppPrefs.getPrefs(context).getInt(key, 0) + 1).apply();
    }
}
