/*
 * Forwards a fetched Topic to ThreadPollActivity.onGetTopic through a weak reference and does
 * nothing if the activity is gone. Neither the error message nor status results reach the
 * activity.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.callback.ActionCallback2;
import com.syledor.tapatalkpro.bean.Topic;

import java.lang.ref.WeakReference;

final class PollActivityTopicCallback implements ActionCallback2 {

    private WeakReference<ThreadPollActivity> activityRef;

    PollActivityTopicCallback(ThreadPollActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onTopicAction(Topic result, String errorMsg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // errorMsg is not checked, so onGetTopic receives the result whatever it is.
        activityRef.get().onGetTopic(result);
    }

    @Override
    public void onStatusResult(boolean success, String status, String handlerInfo) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
    }
}
