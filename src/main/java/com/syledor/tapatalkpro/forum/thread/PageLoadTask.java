/*
 * Builds the item list for the fragment's current page from its parent's page cache and posts the
 * result to the fragment's handler. The "data" entry of pageCache is a map keyed by page. An empty
 * or missing list for the page sends message code 2. Otherwise the task drops the followed forum's
 * entry, inserts a breadcrumb tag and sends code 1 with the list. The fragment is held weakly, so
 * a queued task does not keep it alive.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.os.Message;

import com.syledor.tapatalkpro.chat.task.ChatTask;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

final class PageLoadTask extends ChatTask {
    private WeakReference<ThreadFragment3> fragmentRef;

    PageLoadTask(int currentPage, ThreadFragment3 fragment) {
        super(5);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void run() {
        // If the fragment was collected or detached, no message is sent at all.
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }

        if (fragmentRef.get().isDetached())
            return;

        HashMap resultMap = (HashMap) fragmentRef.get().parentHost.pageCache.get("data");
        ArrayList<Object> list = (ArrayList<Object>) resultMap.get(fragmentRef.get().currentPage);
        // With nothing cached for this page, code 2 tells the handler to fetch posts instead.
        if (StringUtils.isEmpty(list)) {
            Message message = fragmentRef.get().handler.obtainMessage();
            message.what = 2;
            fragmentRef.get().handler.sendMessage(message);
            return;
        }

        // The breadcrumb normally goes at index 1. When the forum is followed, the forum's object
        // is removed from the list and the breadcrumb goes at index 0.
        int breadCrumbsPosition = 1;
        FollowStore followStore = new FollowStore();
        if(followStore.isForumFollowed(fragmentRef.get().activity, fragmentRef.get().parentHost.forumStatus.getId())) {
            breadCrumbsPosition = 0;
            list.remove(fragmentRef.get().parentHost.forumStatus.tapatalkForum);
        }

        // The contains check stops a second run from adding a duplicate breadcrumb. The list is
        // the same object stored in the cache map, so these edits also change the cached page.
        if (fragmentRef.get().parentHost.breadcrumbs.size() >= 2 && !fragmentRef.get().parentHost.isFromFeed &&
                !list.contains("THREAD_BREADCRUMB_TAG") ) {
            list.add(breadCrumbsPosition,"THREAD_BREADCRUMB_TAG");
        }

        fragmentRef.get().parentHost.pageCache.put("last_page", fragmentRef.get().currentPage);
        Message message = fragmentRef.get().handler.obtainMessage();
        message.obj = list;
        message.what = 1;
        fragmentRef.get().handler.sendMessage(message);
    }
}
