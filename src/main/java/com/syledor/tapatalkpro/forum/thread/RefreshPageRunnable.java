package com.syledor.tapatalkpro.forum.thread;

/**
 * Loads ten posts starting at futureStart, inclusive, with the refresh spinner shown. 30 gives
 * posts 30 to 39.
 */
final class ThreadFragment2$39 implements Runnable {
    final ThreadFragment2 fragment;
    final int futureStart;

    ThreadFragment2$39(ThreadFragment2 fragment, int futureStart)
    {
        this.fragment = fragment;
        this.futureStart = futureStart;
    }

    @Override
    public void run()
    {
        this.fragment.swipeRefresh.setRefreshing(true);
        this.fragment.loadPosts(this.futureStart, ((this.futureStart + 10) - 1));
        return;
    }
}
