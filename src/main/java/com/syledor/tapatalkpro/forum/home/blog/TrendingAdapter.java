package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * Items are read from the holder's trendingItems at bind time, so bindItems updates show after
 * notifyDataSetChanged.
 */
final class TrendingAdapter extends RecyclerView.Adapter
{
  private final TrendingBlogHolder holder;

  TrendingAdapter(TrendingBlogHolder paramTrendingBlogHolder)
  {
    holder = paramTrendingBlogHolder;
  }

  @Override
  public final int getItemCount()
  {
    // more than two items are shown as an endless carousel
    if (holder.trendingItems.size() <= 2)
      return holder.trendingItems.size();
    // Positions wrap by modulo, so with 5 items position 12 shows item 2.
    return Integer.MAX_VALUE;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    int i;
    // The empty check keeps the modulo from dividing by zero.
    if (StringUtils.isEmpty(holder.trendingItems))
      i = 0;
    else
      i = paramInt % holder.trendingItems.size();
    ((TrendingCardHolder)paramViewHolder).bind((BlogListItem)holder.trendingItems.get(i));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new TrendingCardHolder(holder, LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.layout_trending_card, paramViewGroup, false));
  }
}
