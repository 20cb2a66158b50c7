/*
 * Forwards a card click to an ItemClickListener together with the holder's current adapter
 * position, and drops the click when the holder has no position.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.util.ItemClickListener;

final class CardClickListener implements View.OnClickListener {

    final CardViewHolder holder;
    final ItemClickListener listener;

    CardClickListener(CardViewHolder holder, ItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A holder has no position while its item is being removed or before the layout updates.
        // Returning early means the listener never receives -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onItemClick(v, holder.getAdapterPosition());
    }

}
