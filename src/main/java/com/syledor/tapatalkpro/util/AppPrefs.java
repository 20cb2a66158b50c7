/*
 * Wraps the app's default shared preferences and keeps small flags and timestamps in them. Each
 * per-forum value lives under a key made from the forum id and a fixed suffix, so each forum keeps
 * its own copy. Writers use apply, so the in-memory values change at once and the file is written
 * in the background. Hide times are stored in milliseconds and compared against HIDE_PERIOD, and
 * lists of hidden or dismissed ids are kept as one string that grows by "-id" with each addition.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's default shared preferences, and the small per-forum flags kept in them.
 */
public final class AppPrefs {
    public static final String KEY_FIRST_PUSH = "first_push_time";
    public static final String KEY_PUSH_COUNT = "push_count";
    /** How long a dismissed tip or recommendation stays hidden. */
    private static final long HIDE_PERIOD = 7L * 24 * 60 * 60 * 1000;

    /**
     * The application context is used, so whichever context the caller passes, this reads the same
     * default file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences(Context context) { return getPrefs(context); }
    public static SharedPreferences getInstance(Context context) { return getPrefs(context); }

    /**
     * Forum 12 gives the key "forum_followed_12".
     */
    public static String followKey(int forumId) { return "forum_followed_" + forumId; }

    /** Adds the id to, or removes it from, the string set kept under the key. */
    public static void updateIdSet(Context context, String key, String id, boolean add) {
        // Copies the stored set before changing it, because the set that SharedPreferences returns
        // must not be changed in place; an unset key starts from an empty set.
        Set<String> ids = new HashSet<>(getPrefs(context).getStringSet(key, new HashSet<String>()));
        if (add)
            ids.add(id);
        else
            ids.remove(id);
        // Writes the changed copy back as a new set; adding an id that is already there or
        // removing one that is absent leaves the set as it was.
        getPrefs(context).edit().putStringSet(key, ids).apply();
    }

    public static void setForumFollowState(Context context, int forumId, boolean followed) {
        getPrefs(context).edit().putBoolean(followKey(forumId), followed).apply();
    }

    public static void setLoginFlag(Context context, boolean flag, String forumId) {
        getPrefs(context).edit().putBoolean("login_flag_" + forumId, flag).apply();
    }

    public static void saveCurrentTab(Context context, String tab) {
        getPrefs(context).edit().putString("current_tab", tab).apply();
    }

    public static void setCurrentTab(Context context, String tab) { saveCurrentTab(context, tab); }

    /**
     * Keyed by forum id with a suffix, for example "5_remove_read_in_subscribe_tab"; false when
     * unset.
     */
    public static boolean isRemoveReadInSubscribeTab(Context context, String forumId) {
        return getPrefs(context).getBoolean(forumId + "_remove_read_in_subscribe_tab", false);
    }

    public static void saveTimeMillis(Context context, String key, long millis) {
        getPrefs(context).edit().putLong(key, millis).apply();
    }

    /** A tip comes back once its dismissal is older than the hide period. */
    public static boolean shouldShowFollowTip(Context context, String key) {
        // With HIDE_PERIOD at 604,800,000 ms (7 days), a tip dismissed 8 days ago shows again; an
        // unset key reads as 0, so a tip that was never dismissed shows.
        return System.currentTimeMillis() - getPrefs(context).getLong(key, 0) > HIDE_PERIOD;
    }

    public static void markThreadTipShown(Context context) {
        getPrefs(context).edit().putBoolean("thread_tip_shown", true).apply();
    }

    public static void saveHiddenTime(Context context, String forumId, long millis) {
        saveTimeMillis(context, forumId + "_hidden_time", millis);
    }

    public static void saveHiddenTopicId(Context context, String forumId, String topicId) {
        getPrefs(context).edit().putString(forumId + "_hidden_topic_id", topicId).apply();
    }

    public static void saveRecommendHiddenTime(Context context, String forumId, long millis) {
        saveTimeMillis(context, forumId + "_recommend_hidden_time", millis);
    }

    public static long getRecommendHiddenTime(Context context, String forumId) {
        return getPrefs(context).getLong(forumId + "_recommend_hidden_time", 0);
    }

    /** The hidden topic ids, each written as "-id". */
    public static String getHiddenRecommendTopics(Context context, String forumId) {
        // An empty string means nothing is hidden.
        return getPrefs(context).getString(forumId + "_hidden_recommend_topics", "");
    }

    public static void addHiddenRecommendTopic(Context context, String forumId, String topicId) {
        String key = forumId + "_hidden_recommend_topics";
        // Appends to the existing string: starting from "" and adding "12" then "34" stores
        // "-12-34", and adding the same id again appends it again.
        getPrefs(context).edit().putString(key, getHiddenRecommendTopics(context, forumId) + "-" + topicId).apply();
    }

    public static void saveDismissTime(Context context, String forumId, long millis) {
        saveTimeMillis(context, forumId + "_blog_dismiss_time", millis);
    }

    public static long getDismissTime(Context context, String forumId) {
        return getPrefs(context).getLong(forumId + "_blog_dismiss_time", 0);
    }

    /** The dismissed blog ids, each written as "-id". */
    public static String getDismissedBlogIds(Context context, String forumId) {
        return getPrefs(context).getString(forumId + "_dismissed_blog_ids", "");
    }

    public static void saveDismissedBlogId(Context context, String forumId, String blogId) {
        // Appends in the same way as the hidden topics: "" plus blog "7" gives "-7".
        getPrefs(context).edit().putString(forumId + "_dismissed_blog_ids", getDismissedBlogIds(context, forumId) + "-" + blogId).apply();
    }

    /**
     * The user id of the app account, the forum id and the forum user's id give, for example,
     * "followed_user_a_5_9".
     */
    private static String followedUserKey(String auid, String forumId, String uid) {
        return "followed_user_" + auid + "_" + forumId + "_" + uid;
    }

    public static boolean isFollowedUser(Context context, String auid, String forumId, String uid) {
        return getPrefs(context).getBoolean(followedUserKey(auid, forumId, uid), false);
    }

    public static void setFollowedUser(Context context, String auid, String forumId, String uid) {
        getPrefs(context).edit().putBoolean(followedUserKey(auid, forumId, uid), true).apply();
    }

    public static void removeFollowedUser(Context context, String auid, String forumId, String uid) {
        // Removes the key rather than writing false, so isFollowedUser falls back to its default
        // of false.
        getPrefs(context).edit().remove(followedUserKey(auid, forumId, uid)).apply();
    }

    /**
     * Reads the same key as isFollowedUser, so a user who was followed by hand also counts as
     * auto-followed.
     */
    public static boolean hasAutoFollowed(Context context, String auid, String forumId, String uid) {
        return isFollowedUser(context, auid, forumId, uid);
    }
}
