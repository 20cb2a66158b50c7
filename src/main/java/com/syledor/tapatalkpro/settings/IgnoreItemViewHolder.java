/*
 * Holds one item row for IgnoreListAdapter, looking up its title TextView once at construction so
 * that binding only has to set the text and a click listener.
 */
package com.syledor.tapatalkpro.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tapatalk.outlawstarnexus.R;

public final class IgnoreItemViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    final IgnoreListAdapter owner;

    public IgnoreItemViewHolder(IgnoreListAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.titleView = (TextView) itemView.findViewById(R.id.text);
    }

}
