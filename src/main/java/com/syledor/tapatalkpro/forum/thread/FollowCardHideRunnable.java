/*
 * A Runnable that can be posted to hide the follow tip. Unlike FollowCardCloseListener it saves no
 * preference and leaves the scroll behaviour as it is.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

/**
 * Hides the follow tip without recording a dismissal time.
 */
final class FollowCardHideRunnable
    implements Runnable
{
    final ThreadFragment2 threadFragment;

    FollowCardHideRunnable(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void run()
    {
        threadFragment.followForumCard.setVisibility(View.GONE);
        threadFragment.topShadow.setVisibility(View.GONE);
    }
}
