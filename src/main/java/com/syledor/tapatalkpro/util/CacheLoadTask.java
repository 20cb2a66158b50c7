/*
 * Background task that reads a forum list from CacheManager2 under one key and posts it, even when
 * null, to the loader's handler, which hands it to the registered callback. The loader is held
 * weakly, so the task just ends if the loader has been collected.
 */
package com.syledor.tapatalkpro.util;

import android.os.Message;

import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.chat.task.ChatTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class CacheLoadTask extends ChatTask {

    WeakReference<ForumListLoader> loaderRef;
    String cacheKey;

    CacheLoadTask(int type, String cacheKey, ForumListLoader loader) {
        super(5);
        loaderRef = new WeakReference<>(loader);
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        super.run();
        if (loaderRef == null) {
            return;
        }
        ForumListLoader loader = loaderRef.get();
        if (loader == null) {
            return;
        }
        CacheManager2 manager = CacheManager2.getInstance(loader.appContext);
        ArrayList forums = (ArrayList) manager.getCache(cacheKey);

        Message message = loader.handler.obtainMessage();
        message.obj = forums;
        loader.handler.sendMessage(message);
    }

}
