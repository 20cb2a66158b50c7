package com.syledor.tapatalkpro.forum.home.blog;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * Card holding a horizontally paged carousel of trending blogs. The icon, colour and default image
 * resources are chosen once, from isDarkMode, when the holder is created.
 */
public final class TrendingBlogHolder
  extends RecyclerView.ViewHolder
{
  public ImageView moreIcon;
  ArrayList<BlogListItem> trendingItems;
  boolean isDarkMode;
  int iconRes;
  int colorRes;
  int defaultImageRes;
  private RecyclerView groupRecyclerView;
  private TextView titleView;
  private View topDivider;
  private View dividerView;
  private TrendingAdapter trendingAdapter;
  private int defaultAvatarRes;

  public TrendingBlogHolder(View paramView)
  {
    super(paramView);
    // The top margin is 12dp and the bottom margin is zero. This applies only when the parent
    // supplies margin layout params.
    if ((paramView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
      localMarginLayoutParams.bottomMargin = 0;
      localMarginLayoutParams.topMargin = DensityUtils.dpToPx(paramView.getContext(), 12.0F);
    }
    groupRecyclerView = ((RecyclerView)paramView.findViewById(R.id.google_trending_group_recyclerview));
    topDivider = paramView.findViewById(R.id.top_divider);
    // 0 is View.VISIBLE. The divider colour follows the light or dark theme.
    topDivider.setVisibility(0);
    if (ThemeSettings.isLightTheme(paramView.getContext()))
    {
      View localView2 = topDivider;
      Context localContext2 = paramView.getContext();
      int m = R.color.background_gray_l;
      localView2.setBackgroundColor(ActivityCompat.getColor(localContext2, m));
    }
    else
    {
      View localView1 = topDivider;
      Context localContext1 = paramView.getContext();
      int k = R.color.dark_bg_color;
      localView1.setBackgroundColor(ActivityCompat.getColor(localContext1, k));
    }
    titleView = ((TextView)paramView.findViewById(R.id.google_trending_group_title));
    titleView.setVisibility(0);
    titleView.setText(paramView.getContext().getResources().getString(R.string.upper_related_discussions));
    titleView.setPadding(0, DensityUtils.dpToPx(paramView.getContext(), 12.0F), 0, 0);
    moreIcon = ((ImageView)paramView.findViewById(R.id.google_trending_group_moreaction_icon));
    dividerView = paramView.findViewById(R.id.google_trending_group_divider);
    dividerView.setVisibility(0);
    // Orientation 0 is horizontal. The PagerSnapHelper makes each fling settle on a single card.
    LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(paramView.getContext(), 0, false);
    groupRecyclerView.setLayoutManager(localLinearLayoutManager);
    groupRecyclerView.setLayoutManager(localLinearLayoutManager);
    PagerSnapHelper localPagerSnapHelper = new PagerSnapHelper();
    localPagerSnapHelper.attachToRecyclerView(groupRecyclerView);
    groupRecyclerView.setOnFlingListener(localPagerSnapHelper);
    groupRecyclerView.addItemDecoration(new TrendingItemDecoration(paramView));
    isDarkMode = ThemeSettings.isLightTheme(paramView.getContext());
    defaultAvatarRes = isDarkMode ? R.drawable.default_avatar : R.drawable.tapatalk_icon_gray_dark;
    moreIcon.setVisibility(0);
    iconRes = isDarkMode ? R.drawable.tapatalk_icon_gray : R.drawable.tapatalk_icon_gray_dark;
    colorRes = paramView.getContext().getResources().getColor(isDarkMode ? R.color.background_white_l : R.color.color_383b3e);
    defaultImageRes = isDarkMode ? R.drawable.trending_def_image : R.drawable.trending_def_image_dark;
  }

  /**
   * A null or empty list hides the whole card (8 is GONE). Items are taken only when paramBoolean
   * is true; otherwise the card stays visible with its previous items. The first call keeps the
   * passed list itself as trendingItems. Later calls copy into that list, which changes the first
   * caller's list.
   */
  public final void bindItems(ArrayList<BlogListItem> paramArrayList, boolean paramBoolean)
  {
    if (StringUtils.isEmpty(paramArrayList))
    {
      itemView.setVisibility(8);
      return;
    }
    itemView.setVisibility(0);
    if (paramBoolean)
    {
      if (trendingAdapter == null)
      {
        trendingItems = paramArrayList;
        trendingAdapter = new TrendingAdapter(this);
        groupRecyclerView.setAdapter(trendingAdapter);
        return;
      }
      trendingItems.clear();
      trendingItems.addAll(paramArrayList);
      trendingAdapter.notifyDataSetChanged();
    }
  }
}
