package com.syledor.tapatalkpro.view;

/**
 * Told when a PullToRefreshListView starts a refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
