/*
 * Builds its whole view in code, with no layout file. A FrameLayout holds a SwipeRefreshLayout
 * wrapping a LoadMoreRecyclerView, and a centered progress bar and a centered text view sit on top
 * of it, both hidden at first. Callers switch the loading view, the empty view and pull-to-refresh
 * through the public methods. Those methods use views created in onCreateView, so they work only
 * after onCreateView has run. The nested list calls its listener's onLoadMore once per scroll to
 * the bottom, then stays quiet until loadMoreComplete clears its flag.
 */
package com.syledor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syledor.tapatalkpro.util.tk.ActionListener;

/**
 * A fragment that shows one list with pull-to-refresh, a loading indicator and an empty view.
 */
public class BaseListFragment extends Fragment {
    /**
     * Set in onAttach only when the host context is a BaseActivity; otherwise it stays null.
     */
    public BaseActivity activity;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    private ProgressBar loadingView;
    private TextView emptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        // A FrameLayout draws later children above earlier ones, so the loading and empty views
        // added after the list overlay its center.
        FrameLayout root = new FrameLayout(ctx);
        swipeRefreshLayout = new SwipeRefreshLayout(ctx);
        recyclerView = new LoadMoreRecyclerView(ctx);
        swipeRefreshLayout.addView(recyclerView);
        root.addView(swipeRefreshLayout);
        loadingView = new ProgressBar(ctx);
        loadingView.setVisibility(View.GONE);
        // -2 is WRAP_CONTENT for both width and height, so the progress bar keeps its own size and
        // sits centered.
        root.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        emptyView = new TextView(ctx);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return root;
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoading() { showLoadingView(); }
    public void hideLoading() { hideLoadingView(); }

    public void showEmptyView(String text, int iconRes) {
        emptyView.setText(text);
        // The icon goes in the top slot, above the text; an iconRes of 0 shows the text with no
        // icon.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    /** A list that asks its listener for more rows when it is scrolled to the end. */
    public static class LoadMoreRecyclerView extends RecyclerView {
        private ActionListener loadingListener;
        private boolean loadingMoreEnabled = true;
        /**
         * True from the moment onLoadMore fires until loadMoreComplete; while it is true,
         * scrolling asks for nothing more.
         */
        private boolean loadingMore;

        public LoadMoreRecyclerView(Context context) {
            super(context);
            setLayoutManager(new LinearLayoutManager(context));
        }

        public void setLoadingListener(ActionListener listener) {
            loadingListener = listener;
        }

        public void setLoadingMoreEnabled(boolean enabled) {
            loadingMoreEnabled = enabled;
        }

        public void loadMoreComplete() {
            loadingMore = false;
        }

        @Override
        public void onScrolled(int dx, int dy) {
            super.onScrolled(dx, dy);
            // dy > 0 means a downward scroll, and canScrollVertically(1) being false means the
            // list is at its bottom. For example, a scroll of dy = 12 that reaches the last row
            // fires onLoadMore once; later scroll events at the bottom are skipped until
            // loadMoreComplete is called.
            if (loadingListener != null && loadingMoreEnabled && !loadingMore && dy > 0 && !canScrollVertically(1)) {
                loadingMore = true;
                loadingListener.onLoadMore();
            }
        }
    }
}
