package com.syledor.tapatalkpro.forum.thread;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Applies page changes to a weakly held ThreadController. It is ignored once the controller has
 * been collected.
 */
final class PageSelectHandler extends Handler {
    WeakReference<ThreadController> adapterRef;
    int pageIndex = 0;

    public PageSelectHandler(ThreadController paramThreadDataAdapter, int paramInt) {
        this.adapterRef = new WeakReference<ThreadController>(paramThreadDataAdapter);
        this.pageIndex = paramInt;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.adapterRef == null || this.adapterRef.get() == null)
            return;
        ThreadController threadDataAdapter = this.adapterRef.get();
        switch (paramMessage.what) {
            default:
                break;
            // Case 0 selects the page index stored at construction.
            case 0:
                threadDataAdapter.selectPage(this.pageIndex);
                break;
            case 1:
                // This flag works once: the pager is refreshed and the flag is cleared so the next
                // message skips it.
                if (threadDataAdapter.threadActivity.getForumStatus().isNeedNotifyDataSetChanged()) {
                    threadDataAdapter.threadActivity.getForumStatus().setNeedNotifyDataSetChanged(false);
                    threadDataAdapter.threadActivity.pagerAdapter.notifyDataSetChanged();
                }
                // Index of the page's first item from a zero-based page. For example, page 2 with
                // 10 per page gives 20.
                threadDataAdapter.startPosition = (threadDataAdapter.pageView.currentPage * threadDataAdapter.threadActivity.getForumStatus().getCountPerPage());
                // With no page cache, the last page is simply not recorded.
                if (threadDataAdapter.threadActivity.pageCache != null)
                    threadDataAdapter.threadActivity.pageCache.put("last_page", Integer.valueOf(threadDataAdapter.pageView.currentPage));
                threadDataAdapter.notifyDataSetChanged();
                // jumpToLast scrolls to the final row once and is then reset.
                if ((threadDataAdapter.threadActivity.jumpToLast) && (threadDataAdapter.pageView.listView != null)) {
                    threadDataAdapter.pageView.listView.setSelection(-1 + threadDataAdapter.getCount());
                    threadDataAdapter.threadActivity.jumpToLast = false;
                }
                break;
        }

        super.handleMessage(paramMessage);
    }
}
