/*
 * Passes topic results to a weakly held fragment. onTopicAction hands the topic to onTopicLoaded,
 * and onStatusResult hands the flag and topic id to onTopicLoadError. Both drop the call when the
 * fragment is collected or detached, and onTopicAction also needs an attached activity. The text
 * and callId arguments are not passed on.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.callback.ActionCallback2;
import com.syledor.tapatalkpro.bean.Topic;

import java.lang.ref.WeakReference;

final class ThreadTopicActionListener implements ActionCallback2 {
    private WeakReference<ThreadFragment3> fragmentRef;

    ThreadTopicActionListener(ThreadFragment3 fragment3) {
        fragmentRef = new WeakReference<>(fragment3);
    }

    @Override
    public final void onTopicAction(Topic topic, String text) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        if (fragmentRef.get().isDetached()) {
            return;
        }

        if (fragmentRef.get().getActivity() == null) {
            return;
        }

        fragmentRef.get().onTopicLoaded(topic);
    }

    @Override
    public final void onStatusResult(boolean willSubscribe, String topicId, String callId) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        if (fragmentRef.get().isDetached()) {
            return;
        }

        fragmentRef.get().onTopicLoadError(willSubscribe, topicId);
    }
}
