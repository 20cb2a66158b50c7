/*
 * Relays RecyclerView scroll-state changes and scroll offsets to the owning BaseSearchFragment's
 * overridable hooks. Subclasses can react to scrolling without registering listeners of their own.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener {

    final BaseSearchFragment fragment;

    ScrollListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        fragment.onScrollStateChange(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.onScrolled(recyclerView, dx, dy);
    }

}
