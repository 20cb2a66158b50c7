/*
 * Wires a tap on the follow-forum card to the TapatalkForum held by the fragment's forum status.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the follow-forum card opens the forum.
 */
final class FollowCardClickListener implements View.OnClickListener {
    final ThreadFragment2 threadFragment;

    FollowCardClickListener(ThreadFragment2 threadFragment) {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view) {
        // Passes FLAG_ACTIVITY_CLEAR_TOP, which, when set on the launch intent, returns to an
        // existing instance of the target instead of stacking a new one.
        threadFragment.forumStatus.tapatalkForum.openTapatalkForum(threadFragment.getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
