/*
 * Forwards a forum action's success or failure to static handlers on SlidingMenuActivity. A flag
 * fixed at construction picks the primary or secondary handler. The activity is held weakly, so a
 * result that arrives after it is collected is dropped.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import com.syledor.tapatalkpro.action.ForumActionCallback;
import com.syledor.tapatalkpro.bean.ForumStatus;

import java.lang.ref.WeakReference;

final class WeakActivityCallback implements ForumActionCallback {
    WeakReference<SlidingMenuActivity> activityRef;
    boolean primary;

    WeakActivityCallback(SlidingMenuActivity activity, boolean primary) {
        this.activityRef = new WeakReference<>(activity);
        this.primary = primary;
    }

    @Override
    public final void onFailure(int title, String status, String result) {
        // Each branch re-reads the reference and does nothing if the activity is gone.
        if (this.primary) {
            if (this.activityRef.get() != null) {
                SlidingMenuActivity.handlePrimaryAlert(this.activityRef.get(), title, status, result);
            }
        } else if (this.activityRef.get() != null) {
            SlidingMenuActivity.handleSecondaryAlert(this.activityRef.get(), title, status, result);
        }
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        if (this.primary) {
            if (this.activityRef.get() != null) {
                SlidingMenuActivity.handlePrimaryStatusUpdated(this.activityRef.get(), forumStatus);
            }
        } else if (this.activityRef.get() != null) {
            SlidingMenuActivity.handleSecondaryStatusUpdated(this.activityRef.get(), forumStatus);
        }
    }
}
