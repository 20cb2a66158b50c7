/*
 * Passes a refreshed poll topic to a thread fragment that it holds only through a WeakReference,
 * so a pending action does not keep the fragment reachable.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.callback.ActionCallback2;
import com.syledor.tapatalkpro.bean.Topic;

import java.lang.ref.WeakReference;

final class PollRefreshCallback implements ActionCallback2 {
    private WeakReference<ThreadFragment2> fragmentRef;

    PollRefreshCallback(ThreadFragment2 fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }


    @Override
    public final void onTopicAction(final Topic topic, String url) {
        // The poll is updated only while the fragment is still reachable, not detached, and
        // attached to an activity.
        if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().isDetached() || fragmentRef.get().getActivity() == null) {
            return;
        }
        fragmentRef.get().updatePoll(topic);
    }

    @Override
    public final void onStatusResult(boolean hidePro, String proMsg, String proBuyUrl) {
        if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().isDetached()) {
            return;
        }
    }
}
