package com.syledor.rating;

import android.content.Context;

import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Counts the user's actions (replies, likes) that make asking for a rating worthwhile.
 */
public final class RateAppHelper {
    public static final String KEY_ACTION_COUNT = "rate_app_action_count";

    public static void countAction(Context context) {
        int count = AppPrefs.getPrefs(context).getInt(KEY_ACTION_COUNT, 0);
        AppPrefs.getPrefs(context).edit().putInt(KEY_ACTION_COUNT, count + 1).apply();
    }
}
