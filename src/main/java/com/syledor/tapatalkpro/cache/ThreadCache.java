package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.syledor.tapatalkpro.TapatalkApp;

import java.util.HashMap;

/** The pages of a thread already read, kept by forum url and topic id (one day). */
public final class ThreadCache {
    private static final int ONE_DAY = 24 * 60 * 60;

    private ThreadCache() {
    }

    public static String getCacheKey(Context context, String forumUrl, String topicId) {
        return "thread|" + forumUrl + "|" + topicId;
    }

    public static void save(String key, HashMap pages) {
        CacheManager2.getInstance(TapatalkApp.getInstance()).putCache(key, pages, ONE_DAY);
    }

    public static HashMap load(String key) {
        Object pages = CacheManager2.getInstance(TapatalkApp.getInstance()).getCache(key);
        return pages instanceof HashMap ? (HashMap) pages : null;
    }
}
