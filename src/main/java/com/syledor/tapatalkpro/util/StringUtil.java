/*
 * Holds static helpers for emptiness checks, comma-list splitting, URL host and referer text, the
 * Accept-Language value, screen size and following a forum. followForum first records the follow
 * in FollowStore, then has ForumNavigator set the following state, and toasts last when asked.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.Collection;
import java.util.Locale;

/**
 * String and request helpers used by the download, follow and prefs code.
 */
public final class StringUtil {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    /** Splits a comma separated list, leaving out empty parts. */
    public static String[] split(String s) {
        // Example: ",a,,b," loses its edge commas to become "a,,b", and splitting on runs of
        // commas gives [a, b]; null, empty or a string of only commas gives an empty array.
        return isEmpty(s) || s.matches(",+") ? new String[0] : s.replaceAll("^,+|,+$", "").split(",+");
    }

    public static String getHost(String url) {
        String host = isEmpty(url) ? null : Uri.parse(url).getHost();
        // A null or empty URL, or one with no host, gives an empty string, never null.
        return host == null ? "" : host;
    }

    public static String getReferer(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + "/";
    }

    public static String getAcceptLanguage(Context context) {
        Locale l = context.getResources().getConfiguration().locale;
        // Gives the language alone, or language-country such as en-US, the form an Accept-Language
        // header takes.
        return l.getLanguage() + (isEmpty(l.getCountry()) ? "" : "-" + l.getCountry());
    }

    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void showToast(Context context, String text) { StringUtils.showToast(context, text); }

    public static void followForum(Activity activity, TapatalkForum forum, boolean showToast) {
        com.syledor.tapatalkpro.cache.FollowStore.follow(activity, forum);
        new com.syledor.tapatalkpro.action.ForumNavigator(activity).setFollowing(forum, true, null);
        if (showToast) StringUtils.showToast(activity, activity.getString(com.tapatalk.outlawstarnexus.R.string.followed));
    }

    public static void followGroupForum(Activity activity, TapatalkForum forum) { followForum(activity, forum, true); }
}
