/*
 * Scroll listener for the thread's post list that drives paging and the floating navigation. State
 * changes tell the app-wide scroll monitor when scrolling starts or stops and, on idle, refresh
 * the navigation and preload visible posts. Each scroll event updates the navigation, preloads on
 * a zero-distance event, and starts loading the next ten posts at the bottom or the previous page
 * at the top, guarded by the fragment's two loading flags.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.widget.RecyclerView;
import android.view.ViewConfiguration;

import com.syledor.tapatalkpro.TapatalkApp;

final class ThreadScrollListener extends RecyclerView.OnScrollListener {
    final ThreadFragment2 fragment;

    ThreadScrollListener(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState)
    {
        // State changes are ignored until the fragment has a forum status.
        if (this.fragment.forumStatus != null) {
            // 0, 1 and 2 are RecyclerView's idle, dragging and settling states; both moving states
            // report a scroll start.
            switch (newState) {
                case 0:
                    // Idle tells it the list stopped, so the image loading that a move paused goes on
                    TapatalkApp.getInstance().scrollMonitor.onScrollStopped();
                    this.fragment.updateFloatingNav();
                    this.fragment.preloadVisiblePosts();
                    break;
                case 1:
                    TapatalkApp.getInstance().scrollMonitor.onScrollStarted();
                    break;
                case 2:
                    TapatalkApp.getInstance().scrollMonitor.onScrollStarted();
                    break;
                default:
            }
        }
        return;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        new StringBuilder("dy: ").append(dy);
        this.fragment.updateFloatingNav();
        // Lists with at most one item skip the navigation checks below.
        if (this.fragment.layoutManager.getItemCount() > 1) {
            if ((Math.abs(dy) > ViewConfiguration.get(this.fragment.activity).getScaledTouchSlop()) && ((dy <= 0) || ((this.fragment.layoutManager.getChildCount() + this.fragment.layoutManager.findFirstVisibleItemPosition()) >= this.fragment.layoutManager.getItemCount()) || (this.fragment.pageNavView.isShown()))) {
                this.fragment.updateFloatingNav();
            }
            if (this.fragment.pageNavView.isShown()) {
                this.fragment.updateFloatingNav();
            }
        }
        // RecyclerView reports a zero dx and dy after a layout pass changes the visible range, so
        // posts are preloaded then even without a finger move.
        if ((dx == 0) && (dy == 0)) {
            this.fragment.preloadVisiblePosts();
        }
        // Reached the bottom while scrolling down: load the next batch of posts
        if ((!this.fragment.isLoadingNext) && (dy > 0) && ((this.fragment.layoutManager.getChildCount() + this.fragment.layoutManager.findFirstVisibleItemPosition()) >= this.fragment.layoutManager.getItemCount()) && (!this.fragment.isLoadingPrevious)) {
            // Set before the request so further scroll events in the same gesture do not start a
            // second load of the same range.
            this.fragment.isLoadingNext = true;
            this.fragment.adapter.showLoadMoreView();
            // Asks for the ten posts after pageEnd, e.g. pageEnd 19 requests 20 to 29.
            this.fragment.reloadPostsInRange((this.fragment.pageEnd + 1), (this.fragment.pageEnd + 10), false, false, true, false);
        }
        // Reached the top while scrolling up: load the previous page
        if ((dy < 0) && (!this.fragment.isLoadingPrevious) && (this.fragment.pageStart != 0) && (this.fragment.layoutManager.findFirstVisibleItemPosition() == 0)) {
            // A pageStart of 0 means the first page is already loaded, so there is nothing above
            // to fetch.
            this.fragment.adapter.showLoadPreviousView();
            this.fragment.loadPreviousPage();
        }
        return;
    }
}
