/*
 * Relays string results from an action to a ThreadPollActivity that is held only through a weak
 * reference, so a pending callback does not keep the activity alive. Once the activity has been
 * collected, every result is dropped silently.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.callback.StringActionCallback;

import java.lang.ref.WeakReference;
import java.util.List;

final class PollActivityStringCallback implements StringActionCallback {
    private WeakReference<ThreadPollActivity> activityRef;

    PollActivityStringCallback(ThreadPollActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStringAction(String errorMessage) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // A single-string result goes to onGetFinished. A list result, below, goes to
        // onUserVoteFroPoll along with its error message.
        activityRef.get().onGetFinished(errorMessage);
    }

    @Override
    public void onStringListAction(List<String> resultList, String errorMessage) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        activityRef.get().onUserVoteFroPoll(resultList, errorMessage);
    }
}
