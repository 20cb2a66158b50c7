/*
 * Handles the page-load message codes for a weakly held fragment, the same codes PageLoadTask
 * sends. Code 1 carries a page list that goes into the fragment's adapter and tag rows. Code 2
 * means nothing was cached, so posts are fetched. Messages are dropped when the fragment is
 * collected, detached or has no activity.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.os.Handler;
import android.os.Message;

import com.syledor.tapatalkpro.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class ThreadLoadHandler extends Handler {
    private WeakReference<ThreadFragment3> fragmentRef;

    ThreadLoadHandler(ThreadFragment3 fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(Message message) {
        if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().getActivity() == null) {
            return;
        }

        if (fragmentRef.get().isDetached()) {
            return;
        }

        super.handleMessage(message);
        switch (message.what) {
            case 1:
                ArrayList<Object> list = (ArrayList<Object>) message.obj;
                fragmentRef.get().setupAdapter(list);
                fragmentRef.get().updateTagRows(list);
                // A non-empty data list ends the work here. An empty one continues into code 2 and
                // fetches posts.
                if (!StringUtils.isEmpty(fragmentRef.get().adapter.getDataList())) {
                    return;
                }
                // falls through when the adapter is still empty
            case 2:
                fragmentRef.get().loadPosts();
                break;
            default:
                break;
        }
    }
}
