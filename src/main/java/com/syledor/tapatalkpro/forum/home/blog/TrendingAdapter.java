/*
 * Feeds the trending holder's items to its horizontal carousel and binds each position to a card.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

final class TrendingAdapter extends RecyclerView.Adapter
{
  private final TrendingBlogHolder holder;

  TrendingAdapter(TrendingBlogHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final int getItemCount()
  {
    // more than two items are shown as an endless carousel
    if (holder.trendingItems.size() <= 2)
      return holder.trendingItems.size();
    return Integer.MAX_VALUE;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    int index;
    // The guard avoids a modulo by zero when the list is empty.
    if (StringUtils.isEmpty(holder.trendingItems))
      index = 0;
    else
      index = position % holder.trendingItems.size();
    ((TrendingCardHolder)viewHolder).bind((BlogListItem)holder.trendingItems.get(index));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Each card is inflated with the outer holder's context and gets a reference back to that
    // holder.
    return new TrendingCardHolder(holder, LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.layout_trending_card, parent, false));
  }
}
