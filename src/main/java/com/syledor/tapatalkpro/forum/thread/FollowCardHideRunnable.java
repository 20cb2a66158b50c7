package com.syledor.tapatalkpro.forum.thread;

/**
 * Hides the follow tip without recording a dismissal time.
 */
final class HideFollowTipRunnable
    implements Runnable
{
    final ThreadFragment2 threadFragment;

    HideFollowTipRunnable(ThreadFragment2 threadfragment2)
    {
        threadFragment = threadfragment2;
    }

    @Override
    public final void run()
    {
        threadFragment.followTipView.setVisibility(8);
        threadFragment.followTipArrow.setVisibility(8);
    }
}
