package com.syledor.tapatalkpro.view;

/**
 * Scroll position of a SectionTitleListView, given to its owner besides the list's own listener.
 */
public interface OnListScrollListener {
    void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
