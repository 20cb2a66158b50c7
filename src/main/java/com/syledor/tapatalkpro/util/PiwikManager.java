/*
 * Keeps one analytics tracker per forum site ID and sends events through it. getTracker skips
 * forums with a missing or zero ID. The first time it sees an ID, it creates and caches a tracker
 * and sends a "view forum" action through it. track looks up that tracker, fills a TrackMe with
 * the user agent, forum URL, locale, an optional user ID and the caller's params, and submits it.
 * The singleton works out the user agent and locale once and keeps them.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.QueryParams;
import org.piwik.sdk.TrackMe;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;
import org.piwik.sdk.tools.BuildInfo;
import org.piwik.sdk.tools.DeviceHelper;
import org.piwik.sdk.tools.PropertySource;

public final class PiwikManager {
    private static PiwikManager instance;
    /**
     * Keyed by the forum's numeric site ID, so forums that share an ID also share one tracker.
     */
    private SparseArray<Tracker> trackers = new SparseArray<>();
    private String locale;
    private String userAgent;

    private PiwikManager() {
    }

    /**
     * Creates the single instance on first use; it is synchronized so two threads cannot each
     * build one.
     */
    public static synchronized PiwikManager getInstance() {
        if (instance == null) {
            instance = new PiwikManager();
        }
        return instance;
    }

    /**
     * Returns null when there is nothing to track, otherwise the cached or newly made tracker for
     * the forum's site ID.
     */
    public synchronized Tracker getTracker(Context context, TapatalkForum forum) {
        if (forum == null || context == null) {
            return null;
        }
        if (StringUtils.isEmpty(forum.getPiwikId())) {
            // No piwik ID, nothing to track
            return null;
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric ID such as "abc"; "00"
        // parses to 0 and is then skipped below.
        int piwikId = Integer.valueOf(forum.getPiwikId());

        if (piwikId == 0) {
            // Piwik ID 0, nothing to track
            return null;
        }

        // If tracker doesn't exist, create it, cache it and track init
        Tracker tracker = trackers.get(piwikId);
        if (tracker == null) {
            TrackerConfig piwikConfig = new TrackerConfig("https://analytics.forumapp.example/piwik.php", piwikId, "android");
            tracker = Piwik.getInstance(context).newTracker(piwikConfig);
            tracker.a(30000L);
            tracker.d();
            // The tracker must be cached before the init call. track calls back into getTracker,
            // which then finds this tracker instead of building another and recursing. The lock is
            // reentrant, so the same thread can enter it again.
            trackers.put(piwikId, tracker);
            HashMap<QueryParams, String> initMap = new HashMap<QueryParams, String>();
            initMap.put(QueryParams.ACTION_NAME, "view forum");
            track(context, forum, initMap);
        }
        return tracker;
    }

    /**
     * Does nothing when getTracker gives no tracker, that is for a null context or forum or an
     * empty or zero site ID.
     */
    public void track(Context context, TapatalkForum forum, @Nullable Map<QueryParams, String> params) {
        Tracker tracker = getTracker(context, forum);
        if (tracker == null) {
            return;
        }
        if (forum.getPiwikId().equals("0")) {
            return;
        }
        TrackMe track = new TrackMe();
        track.a(QueryParams.USER_AGENT, getUserAgent(context));
        track.a(QueryParams.URL_PATH, forum.getUrl());

        // The locale is read once and then reused; if getLocale returns null, it is tried again on
        // the next call.
        if (StringUtils.isEmpty(locale)) {
            locale = getLocale(context);
        }
        track.a("tapatalk_locale", locale);

        // A user ID is attached only when the forum has a positive user ID and a non-empty name.
        if (forum.getUserIdInt() > 0 && StringUtils.isNotEmpty(forum.getUserNameOrDisplayName())) {
            track.a(QueryParams.USER_ID, forum.getUserNameOrDisplayName());
        }


        // The caller's entries go through the same call as the common fields, one call per map
        // entry, after those fields.
        if (!StringUtils.isEmpty(params)) {
            for (Map.Entry<QueryParams, String> entry : params.entrySet()) {
                track.a(entry.getKey(), entry.getValue());
            }
        }
        tracker.track(track);
    }

    private String getUserAgent(Context context) {
        // Built once and cached: the DeviceHelper part, then " ForumAppBYO/" and the app version
        // name; initAppInfo runs before getVersionName is read.
        if (StringUtils.isEmpty(userAgent)) {
            DeviceHelper tools = new DeviceHelper(context, new PropertySource(), new BuildInfo());
            StringUtils.initAppInfo();
            userAgent = tools.a() + " ForumAppBYO/" + StringUtils.getVersionName();
        }
        return userAgent;
    }

    private String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            return null;
        }
        // Language and country joined by an underscore, so en and US give "en_US"; with an empty
        // country only the language is used, such as "fr".
        return StringUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : (locale.getLanguage() + "_" + locale.getCountry());
    }

    /**
     * A fixed-size list of 24 action names; Arrays.asList throws UnsupportedOperationException on
     * add or remove.
     */
    public static List<String> actionNames = Arrays.asList(
        "get_forum",
        "get_topic",
        "get_new_topic",
        "get_latest_topic",
        "get_subscribed_topic",
        "get_thread",
        "get_thread_by_unread",
        "get_thread_by_post",
        "get_box_info",
        "get_online_users",
        "get_user_info",
        "get_user_topic",
        "get_user_reply_post",
        "reply_topic",
        "get_raw_post",
        "get_box",
        "get_message",
        "search",
        "get_unread_topic",
        "get_participated_topic",
        "login_forum",
        "sign_in",
        "login",
        "new_topic"
    );
}
