/*
 * Runnable that shows the swipe-refresh spinner and asks the fragment to load ten posts starting
 * at futureStart, for example 20 to 29 inclusive.
 */
package com.syledor.tapatalkpro.forum.thread;

final class RefreshPageRunnable implements Runnable {
    final ThreadFragment2 fragment;
    final int futureStart;

    RefreshPageRunnable(ThreadFragment2 fragment, int futureStart)
    {
        this.fragment = fragment;
        this.futureStart = futureStart;
    }

    @Override
    public void run()
    {
        this.fragment.swipeRefreshLayout.setRefreshing(true);
        // The end index is start plus 9, so both ends are included.
        this.fragment.loadPostRange(this.futureStart, ((this.futureStart + 10) - 1));
        return;
    }
}
