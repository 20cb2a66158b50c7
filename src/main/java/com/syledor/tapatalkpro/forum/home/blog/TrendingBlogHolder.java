package com.syledor.tapatalkpro.forum.home.blog;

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
 * resources are chosen once, from lightTheme, when the holder is created.
 */
public final class TrendingBlogHolder
  extends RecyclerView.ViewHolder
{
  public ImageView moreIcon;
  ArrayList<BlogListItem> trendingItems;
  boolean lightTheme;
  int iconRes;
  int colorRes;
  int defaultImageRes;
  private RecyclerView groupRecyclerView;
  private TextView titleView;
  private View topDivider;
  private View dividerView;
  private TrendingAdapter trendingAdapter;
  private int defaultAvatarRes;

  public TrendingBlogHolder(View itemView)
  {
    super(itemView);
    // The top margin is 12dp and the bottom margin is zero. This applies only when the parent
    // supplies margin layout params.
    if ((itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
    {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
      layoutParams.bottomMargin = 0;
      layoutParams.topMargin = DensityUtils.dpToPx(itemView.getContext(), 12.0F);
    }
    groupRecyclerView = ((RecyclerView)itemView.findViewById(R.id.google_trending_group_recyclerview));
    topDivider = itemView.findViewById(R.id.top_divider);
    // The divider colour follows the light or dark theme.
    topDivider.setVisibility(View.VISIBLE);
    if (ThemeSettings.isLightTheme(itemView.getContext()))
    {
      topDivider.setBackgroundColor(ActivityCompat.getColor(itemView.getContext(), R.color.background_gray_l));
    }
    else
    {
      topDivider.setBackgroundColor(ActivityCompat.getColor(itemView.getContext(), R.color.dark_bg_color));
    }
    titleView = ((TextView)itemView.findViewById(R.id.google_trending_group_title));
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(itemView.getContext().getResources().getString(R.string.upper_related_discussions));
    titleView.setPadding(0, DensityUtils.dpToPx(itemView.getContext(), 12.0F), 0, 0);
    moreIcon = ((ImageView)itemView.findViewById(R.id.google_trending_group_moreaction_icon));
    dividerView = itemView.findViewById(R.id.google_trending_group_divider);
    dividerView.setVisibility(View.VISIBLE);
    // The PagerSnapHelper makes each fling settle on a single card.
    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
    groupRecyclerView.setLayoutManager(layoutManager);
    groupRecyclerView.setLayoutManager(layoutManager);
    PagerSnapHelper snapHelper = new PagerSnapHelper();
    snapHelper.attachToRecyclerView(groupRecyclerView);
    groupRecyclerView.setOnFlingListener(snapHelper);
    groupRecyclerView.addItemDecoration(new TrendingItemDecoration(itemView));
    lightTheme = ThemeSettings.isLightTheme(itemView.getContext());
    defaultAvatarRes = lightTheme ? R.drawable.default_avatar : R.drawable.tapatalk_icon_gray_dark;
    moreIcon.setVisibility(View.VISIBLE);
    iconRes = lightTheme ? R.drawable.tapatalk_icon_gray : R.drawable.tapatalk_icon_gray_dark;
    colorRes = itemView.getContext().getResources().getColor(lightTheme ? R.color.background_white_l : R.color.color_383b3e);
    defaultImageRes = lightTheme ? R.drawable.trending_def_image : R.drawable.trending_def_image_dark;
  }

  /**
   * A null or empty list hides the whole card. Items are taken only when firstLoad
   * is true; otherwise the card stays visible with its previous items. The first call keeps the
   * passed list itself as trendingItems. Later calls copy into that list, which changes the first
   * caller's list.
   */
  public final void bindItems(ArrayList<BlogListItem> items, boolean firstLoad)
  {
    if (StringUtils.isEmpty(items))
    {
      itemView.setVisibility(View.GONE);
      return;
    }
    itemView.setVisibility(View.VISIBLE);
    if (firstLoad)
    {
      if (trendingAdapter == null)
      {
        trendingItems = items;
        trendingAdapter = new TrendingAdapter(this);
        groupRecyclerView.setAdapter(trendingAdapter);
        return;
      }
      trendingItems.clear();
      trendingItems.addAll(items);
      trendingAdapter.notifyDataSetChanged();
    }
  }
}
