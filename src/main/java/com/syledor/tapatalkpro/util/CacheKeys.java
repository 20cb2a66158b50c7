/*
 * Builds cache-key strings tied to the current account's auid and removes single entries from the
 * shared CacheManager2 store.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.cache.CacheManager2;

public final class CacheKeys {
    public static String appendAccountSuffix(String str) {
        // For "feed" with auid 7 the result is "feed-7"; the '-' char joins as text because the
        // left operand is already a String.
        return str + '-' + AccountManager.getInstance().getAuid();
    }

    public static void clearCache(Context context, String key) {
        try {
            // Any exception from the removal is swallowed, so the caller cannot tell whether the
            // entry was removed.
            CacheManager2.getInstance(context).remove(key);
        } catch (Exception e) {
        }
    }

    public static String patchFollowingListCacheKey(String cacheKey, String authorId) {
        return authorId + "-" + AccountManager.getInstance().getAuid() + "-" + cacheKey;
    }
}
