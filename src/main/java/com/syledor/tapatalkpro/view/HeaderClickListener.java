package com.syledor.tapatalkpro.view;

import android.view.View;

/**
 * A tap on the pull-to-refresh header starts a refresh.
 */
final class HeaderClickListener implements View.OnClickListener {
    private final PullToRefreshListView listView;

    HeaderClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startRefresh();
    }
}
