/*
 * Jumps to the last page of the thread from a snackbar action. It discards the loaded items and
 * the adapter cache, then reloads.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

final class GoToLastPageSnackbarListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;

    GoToLastPageSnackbarListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view)
    {
        threadFragment.adapter.getItems().clear();
        threadFragment.adapter.clearCache();
        // The load mode, index and page size are set before reloadFromPage runs, so the reload
        // reads them. Indexes start at zero: with 5 pages, pageIndex becomes 4.
        threadFragment.threadParams.loadMode = 7;
        threadFragment.threadParams.pageIndex = threadFragment.getPageCount() - 1;
        threadFragment.threadParams.pageSize = 10;
        threadFragment.reloadFromPage(threadFragment.getPageCount() - 1, true, false, false);
    }
}
