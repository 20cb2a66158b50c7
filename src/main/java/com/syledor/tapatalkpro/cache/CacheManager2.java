/*
 * Wraps each value in a private BaseCacheObject subclass and stores it through CacheManager under
 * the key, so expiry is checked on read by BaseCacheObject. A value that is not Serializable is
 * dropped without notice.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;

import java.io.Serializable;

/**
 * Keeps any serializable value by key, through CacheManager, with an optional lifetime in
 * seconds (-1: no end).
 */
public final class CacheManager2 {
    private static CacheManager2 instance;

    private static class Entry extends BaseCacheObject {
        Object value;
    }

    private CacheManager2() {
    }

    /**
     * Creates the single instance lazily under the class lock.
     */
    public static synchronized CacheManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager2();
        }
        return instance;
    }

    public Object getCache(String key) {
        BaseCacheObject cached = CacheManager.get(key, false);
        // Null when the key is missing, expired, or holds an object not written by this class.
        return cached instanceof Entry ? ((Entry) cached).value : null;
    }

    public Object get(String key) {
        return getCache(key);
    }

    public void putCache(String key, Object value, int seconds) {
        if (value != null && !(value instanceof Serializable)) {
            return;
        }
        Entry entry = new Entry();
        entry.value = value;
        entry.writeTime = System.currentTimeMillis();
        // Seconds become milliseconds, e.g. 60 gives 60000; zero or negative gives 0, which never
        // expires.
        entry.saveForTime = seconds > 0 ? seconds * 1000L : 0;
        CacheManager.put(key, entry);
    }

    public void put(String key, Object value) {
        putCache(key, value, -1);
    }

    /**
     * Deletes the key's file.
     */
    public void remove(String key) {
        CacheManager.put(key, null);
    }
}
