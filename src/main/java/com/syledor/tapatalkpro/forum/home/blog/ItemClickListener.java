/*
 * Reports a card tap to the adapter's action listener with the position fixed at bind time and
 * that position's current view type; with no listener the tap is ignored.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final int position;
    final BlogAdapter2 adapter;

    ItemClickListener(BlogAdapter2 blogAdapter2, int position) {
        adapter = blogAdapter2;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onItemAction(position, adapter.getItemViewType(position));
        }
    }
}
