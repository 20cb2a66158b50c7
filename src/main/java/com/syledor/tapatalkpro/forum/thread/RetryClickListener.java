/*
 * Holds the fragment whose loadThread runs when the retry view is tapped. Each tap starts a new
 * load.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

/**
 * Retries the failed load through loadThread.
 */
final class RetryClickListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;

    RetryClickListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view)
    {
        threadFragment.loadThread();
    }
}
