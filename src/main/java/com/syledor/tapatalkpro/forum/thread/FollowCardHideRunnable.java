package com.syledor.tapatalkpro.forum.thread;

/**
 * Hides the follow tip without recording a dismissal time.
 */
final class FollowCardHideRunnable
    implements Runnable
{
    final ThreadFragment2 threadFragment;

    FollowCardHideRunnable(ThreadFragment2 threadfragment2)
    {
        threadFragment = threadfragment2;
    }

    @Override
    public final void run()
    {
        threadFragment.followForumCard.setVisibility(8);
        threadFragment.topShadow.setVisibility(8);
    }
}
