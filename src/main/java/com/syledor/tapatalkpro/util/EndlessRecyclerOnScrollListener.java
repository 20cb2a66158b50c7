package com.syledor.tapatalkpro.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page once the last visible position reaches the item count. e.g. first visible
 * 15 + 5 children = 20 >= 20 items.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "aq";

    private LinearLayoutManager layoutManager;
    // Position just past the last visible item, and the total number of items
    private int lastVisibleItem, totalItemCount;
    // The page requested by the last call to onLoadMore
    private int currentPage = 1;
    // Item count when the last page was requested
    private int requestedAtTotal = -1;
    private boolean enabled = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        lastVisibleItem = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();

        if (lastVisibleItem != 0 && lastVisibleItem >= totalItemCount && totalItemCount != requestedAtTotal) {
            requestedAtTotal = totalItemCount;

            // Advanced before the call, so the first request is for page 2.
            currentPage++;

            onLoadMore(currentPage);

        }
    }

    public abstract void onLoadMore(int current_page);
}
