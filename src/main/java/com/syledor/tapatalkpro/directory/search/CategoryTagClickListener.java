/*
 * Routes a tap on a category tag row to whichever listeners the holder was built with. The feed
 * listener gets a recommend-category card action with the bound tag and position, and the item
 * listener gets the tapped view and position.
 */
package com.syledor.tapatalkpro.directory.search;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.CardActionListener;
import com.syledor.tapatalkpro.util.ItemClickListener;

final class CategoryTagClickListener implements View.OnClickListener {
  final CategoryTagHolder holder;
  final CardActionListener feedListener;
  final ItemClickListener itemListener;

  CategoryTagClickListener(
      CategoryTagHolder holder, CardActionListener feedListener, ItemClickListener itemListener) {
    this.holder = holder;
    this.feedListener = feedListener;
    this.itemListener = itemListener;
  }

  @Override
  public final void onClick(View v) {
    // -1 is RecyclerView's NO_POSITION, seen while the item is being removed or before it is laid
    // out, so neither listener is called then.
    if (holder.getAdapterPosition() == -1) return;
    if (feedListener != null) {
      feedListener.onCardAction(
          CardActionName.FeedRecommendCategoryCard_ItemClickAction,
          holder.tag,
          holder.getAdapterPosition());
    }
    if (itemListener != null) {
      itemListener.onItemClick(v, holder.getAdapterPosition());
    }
  }
}
