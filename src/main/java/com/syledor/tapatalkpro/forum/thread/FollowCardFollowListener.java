package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

/**
 * The follow button of the follow-forum card follows the forum.
 */
final class FollowCardFollowListener implements View.OnClickListener {
    final ThreadFragment2 threadFragment;

    FollowCardFollowListener(ThreadFragment2 threadFragment) {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view) {
        threadFragment.followForumIfNeeded();
    }
}
