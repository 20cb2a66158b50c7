/*
 * Background task that writes a forum list into CacheManager2 under a key, passing -1 as the third
 * putCache argument. It uses the loader only for its application context, holds it weakly, and
 * skips the save if the loader was collected.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.chat.task.ChatTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class CacheSaveTask extends ChatTask {

    WeakReference<ForumListLoader> loaderRef;
    String cacheKey;
    ArrayList forums;

    CacheSaveTask(int type, String cacheKey, ArrayList forums, ForumListLoader loader) {
        super(5);
        loaderRef = new WeakReference<>(loader);
        this.cacheKey = cacheKey;
        this.forums = forums;
    }

    @Override
    public final void run() {
        super.run();
        if (loaderRef == null) {
            return;
        }
        if (loaderRef.get() == null) {
            return;
        }
        CacheManager2 manager = CacheManager2.getInstance(loaderRef.get().appContext);
        manager.putCache(cacheKey, forums, -1);
    }

}
