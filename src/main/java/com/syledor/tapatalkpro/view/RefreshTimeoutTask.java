package com.syledor.tapatalkpro.view;

/**
 * Ends a pull-to-refresh that got no answer in time by resetting the header.
 */
final class RefreshTimeoutTask implements Runnable {
    private final PullToRefreshListView listView;

    RefreshTimeoutTask(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.resetHeader();
    }
}
