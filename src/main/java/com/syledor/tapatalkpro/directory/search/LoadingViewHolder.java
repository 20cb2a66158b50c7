/*
 * Holds the "loading more" row of SearchUserAdapter. It binds no views and only keeps a reference
 * back to the adapter.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    final SearchUserAdapter adapter;

    public LoadingViewHolder(SearchUserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
