package com.syledor.tapatalkpro.settings;

import android.content.Context;

import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Where a topic opens: "0" at the first post, "1" at the first unread post, "2" at the last post.
 */
public final class ThreadOpenSettings {
    public static final String KEY_OPEN_MODE = "thread_open_mode";

    public static String getOpenMode(Context context) {
        return AppPrefs.getPrefs(context).getString(KEY_OPEN_MODE, "1");
    }
}
