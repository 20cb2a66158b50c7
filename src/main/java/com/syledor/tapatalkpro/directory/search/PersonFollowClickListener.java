/*
 * Attached only to a person row's follow button. It passes that button and the holder's adapter
 * position to the item listener, which can tell it from a row tap by the view.
 */
package com.syledor.tapatalkpro.directory.search;

import android.view.View;

import com.syledor.tapatalkpro.util.ItemClickListener;

final class PersonFollowClickListener implements View.OnClickListener {
  final PersonHolder holder;
  final ItemClickListener listener;

  PersonFollowClickListener(PersonHolder holder, ItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    listener.onItemClick(v, holder.getAdapterPosition());
  }
}
