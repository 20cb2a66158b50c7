/*
 * Sets the horizontal spacing of the trending carousel cards: a full dimen_10 edge at the ends,
 * and half of dimen_8 on each inner side, so neighbouring cards are one dimen_8 apart.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tapatalk.outlawstarnexus.R;

final class TrendingItemDecoration extends RecyclerView.ItemDecoration
{
  private final View itemView;

  TrendingItemDecoration(View itemView)
  {
    this.itemView = itemView;
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    // outer cards get the full edge margin, inner cards share half the gap
    outRect.left = position == 0
        ? itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10)
        : itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8) / 2;
    // With more than two items the adapter reports Integer.MAX_VALUE, so in practice only lists of
    // one or two cards reach a last position.
    outRect.right = position == parent.getAdapter().getItemCount() - 1
        ? itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10)
        : itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8) / 2;
  }
}
