package com.syledor.tapatalkpro.directory.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The "loading more" row at the end of a feed list. */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }
}
