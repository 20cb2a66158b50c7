/*
 * A Handler that holds a ThreadController weakly and handles two message codes. Code 0 selects the
 * page index given at construction. Code 1 refreshes after a page has loaded. It notifies the
 * pager adapter if the forum status asks for it, recomputes startPosition, records the last page
 * and refreshes the controller. It may also scroll to the last row. Any other code only reaches
 * the base handleMessage.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PageSelectHandler extends Handler {
    WeakReference<ThreadController> controllerRef;
    int pageIndex = 0;

    public PageSelectHandler(ThreadController controller, int pageIndex) {
        this.controllerRef = new WeakReference<ThreadController>(controller);
        this.pageIndex = pageIndex;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the controller is collected, messages are dropped without calling super.
        if (this.controllerRef == null || this.controllerRef.get() == null)
            return;
        ThreadController controller = this.controllerRef.get();
        switch (msg.what) {
            default:
                break;
            case 0:
                controller.selectPage(this.pageIndex);
                break;
            case 1:
                // The flag is cleared before notifying, so one request produces one pager refresh.
                if (controller.threadActivity.getForumStatus().isNeedNotifyDataSetChanged()) {
                    controller.threadActivity.getForumStatus().setNeedNotifyDataSetChanged(false);
                    controller.threadActivity.pagerAdapter.notifyDataSetChanged();
                }
                // startPosition is the index of the page's first post. For example, page 2 with 20
                // posts per page gives 40.
                controller.startPosition = (controller.pageView.currentPage * controller.threadActivity.getForumStatus().getCountPerPage());
                if (controller.threadActivity.pageCache != null)
                    controller.threadActivity.pageCache.put("last_page", Integer.valueOf(controller.pageView.currentPage));
                controller.notifyDataSetChanged();
                if ((controller.threadActivity.jumpToLast) && (controller.pageView.listView != null)) {
                    // getCount() - 1 is the final row. jumpToLast is cleared so later loads keep
                    // their position, and this happens only when listView exists.
                    controller.pageView.listView.setSelection(-1 + controller.getCount());
                    controller.threadActivity.jumpToLast = false;
                }
                break;
        }

        super.handleMessage(msg);
    }
}
