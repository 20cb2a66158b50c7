/*
 * List view that listens to its own scrolling and passes each scroll position on to one optional
 * OnListScrollListener. It also adds or removes a small spinner footer on request.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List that reports its scroll position to an OnListScrollListener and shows a loading footer
 * while more rows are fetched.
 */
public class SectionTitleListView extends ListView implements AbsListView.OnScrollListener {
    private OnListScrollListener otherListener;
    private TapaTalkLoading loadingFooter;

    public SectionTitleListView(Context context) {
        this(context, null);
    }

    public SectionTitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This registration is what feeds onScroll below; the owner's listener is set through
        // setOnScrollListenerForOther.
        super.setOnScrollListener(this);
    }

    public void setOnScrollListenerForOther(OnListScrollListener listener) {
        this.otherListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        // The footer is built only once, so repeated enable calls add nothing; disabling drops the
        // reference, and the next enable builds a new footer.
        if (enabled && loadingFooter == null) {
            loadingFooter = new TapaTalkLoading(getContext(), 1);
            // No data object, and false keeps the footer row from being selectable.
            addFooterView(loadingFooter, null, false);
        } else if (!enabled && loadingFooter != null) {
            removeFooterView(loadingFooter);
            loadingFooter = null;
        }
    }

    /**
     * Scroll state changes are not passed on; only positions reach the other listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (otherListener != null) {
            otherListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
