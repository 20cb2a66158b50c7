/*
 * Forwards a tap on an interest tag row to the item listener with the holder's current adapter
 * position. InterestTagHolder attaches it only when the listener is non-null.
 */
package com.syledor.tapatalkpro.directory.search;

import android.view.View;

import com.syledor.tapatalkpro.util.ItemClickListener;

final class InterestTagClickListener implements View.OnClickListener {
  final InterestTagHolder holder;
  final ItemClickListener listener;

  InterestTagClickListener(InterestTagHolder holder, ItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    listener.onItemClick(v, holder.getAdapterPosition());
  }
}
