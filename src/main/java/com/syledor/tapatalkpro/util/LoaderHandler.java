/*
 * Runs on the Looper of the thread that built it and hands the list posted by CacheLoadTask, cast
 * from the message's obj, to the loader's current callback. Nothing happens if the loader was
 * collected.
 */
package com.syledor.tapatalkpro.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

final class LoaderHandler extends Handler {

    WeakReference<ForumListLoader> loaderRef;

    LoaderHandler(ForumListLoader loader) {
        // Weak so a queued message keeps no loader alive.
        loaderRef = new WeakReference<>(loader);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (loaderRef == null) {
            return;
        }
        if (loaderRef.get() == null) {
            return;
        }
        // The callback may have been cleared before the cached list arrived
        if (loaderRef.get().callback == null) {
            return;
        }
        List forums = (List) msg.obj;
        loaderRef.get().callback.onForumListLoaded(forums);
    }

}
