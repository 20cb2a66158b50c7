/*
 * Static helpers that read and write a list in CacheManager under a URL key. loadSearchList
 * returns the list stored in a SearchListCache entry. It returns a new empty list when the entry
 * is missing, is of another type, or reading throws. saveSearchList wraps the list in a
 * SearchListCache that lasts one day.
 */
package com.syledor.tapatalkpro.directory.search;

import com.syledor.tapatalkpro.cache.BaseCacheObject;
import com.syledor.tapatalkpro.cache.CacheManager;
import com.syledor.tapatalkpro.cache.ForumConfigCache;

import java.util.ArrayList;

public final class SearchResultCache {
    public static ArrayList loadSearchList(String url) {
        ArrayList list;
        try {
            BaseCacheObject cacheObject = CacheManager.get(url, false);
            list = (cacheObject != null && cacheObject instanceof SearchListCache) ?
                    (ArrayList) ((SearchListCache) cacheObject).mObjects : new ArrayList();
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    public static void saveSearchList(ArrayList list, String url) {
        try {
            BaseCacheObject cacheObject = CacheManager.get(url, false);
            // The save goes ahead unless the current entry is a ForumConfigCache whose writeTime
            // is later than now. A missing entry, an entry of another type, or a ForumConfigCache
            // with a past writeTime is overwritten.
            if (cacheObject == null
                    || !(cacheObject instanceof ForumConfigCache)
                    || ((ForumConfigCache) cacheObject).writeTime <= System
                    .currentTimeMillis()) {
                SearchListCache cache = new SearchListCache(list);
                cache.writeTime = System.currentTimeMillis();
                // 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day and fits in an int.
                cache.saveForTime = 1 * 24 * 60 * 60 * 1000;
                CacheManager.put(url, cache);
            }
        } catch (Exception ignored) {}
    }
}
