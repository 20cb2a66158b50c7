package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

/**
 * Reloads from the page before the last page index.
 */
final class RefreshClickListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;

    RefreshClickListener(ThreadFragment2 threadfragment2)
    {
        threadFragment = threadfragment2;
    }

    @Override
    public final void onClick(View view)
    {
        // Items and cache are cleared first so the load fills an empty list.
        threadFragment.adapter.getItems().clear();
        threadFragment.adapter.clearCache();
        threadFragment.loadParams.loadType = 7;
        // loadParams mirrors the loadPage call; last index 5 gives page 4, ten per page.
        threadFragment.loadParams.startPage = threadFragment.getLastPageIndex() - 1;
        threadFragment.loadParams.perPage = 10;
        threadFragment.loadPage(threadFragment.getLastPageIndex() - 1, true, false, false);
    }
}
