package com.syledor.tapatalkpro.view.swipyrefreshlayout;

/**
 * Told which edge the user pulled when a SwipyRefreshLayout starts refreshing.
 */
public interface SwipyRefreshListener {
    void onRefresh(SwipyRefreshLayoutDirection direction);
}
