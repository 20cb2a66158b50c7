/*
 * Holds a search row whose top and bottom padding views are hidden once at construction, then
 * applies StringUtils.styleView to the whole row.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

public final class PaddingViewHolder extends RecyclerView.ViewHolder {
    public PaddingViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.topPadding).setVisibility(View.GONE);
        itemView.findViewById(R.id.bottomPadding).setVisibility(View.GONE);
        StringUtils.styleView(itemView.getContext(), itemView);
    }
}
