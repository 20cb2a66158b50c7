/*
 * Renders the header row above a group of search results. The constructor looks up the views,
 * hides the more-action icon and picks a title background for the light or dark theme. Then one of
 * three bind methods fills the row. bindGroup and bindTitle set only the title and the top view,
 * while bindSection can hide the whole row or switch it to a forum icon and name.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

public final class GroupHeaderHolder extends RecyclerView.ViewHolder {
  private ImageView iconView;
  private TextView titleText;
  private View titleView;
  private View moreActionIcon;
  private View topView;

  public GroupHeaderHolder(View itemView) {
    super(itemView);
    Context context = itemView.getContext();
    boolean isLightTheme = ThemeSettings.isLightTheme(context);
    iconView = (ImageView) itemView.findViewById(R.id.forum_icon);
    titleView = itemView.findViewById(R.id.feed_card_title);
    titleText = (TextView) itemView.findViewById(R.id.google_trending_group_title);
    moreActionIcon = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
    moreActionIcon.setVisibility(View.GONE);

    if (isLightTheme) {
      titleView.setBackgroundColor(ActivityCompat.getColor(context, R.color.text_white));
    } else {
      titleView.setBackgroundColor(ActivityCompat.getColor(context, R.color.black_2c2e));
    }
    topView = itemView.findViewById(R.id.top);
  }

  public final void bindGroup(int pos, SearchGroup group) {
    // The view with id top is hidden only for position 0 and shown for every later row; for
    // example, pos 3 shows it.
    topView.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
    titleText.setText(group.getTitle());
  }

  public final void bindTitle(int pos, String title) {
    topView.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
    titleText.setText(title);
  }

  /**
   * A section header hides both the row and its title when the group has no items, or when the
   * group is type 2 and its title is empty text.
   */
  public final void bindSection(SearchGroup group) {
    if (StringUtils.isEmpty(group.getItems())
        || (group.getType() == 2 && StringUtils.isEmptyText(group.getTitle()))) {
      itemView.setVisibility(View.GONE);
      titleView.setVisibility(View.GONE);
    } else {
      itemView.setVisibility(View.VISIBLE);
      titleView.setVisibility(View.VISIBLE);
      // The icon is hidden first and made visible again only in the type 3 or 4 branch, so a
      // recycled row of another type never keeps an old icon.
      iconView.setVisibility(View.GONE);
      // Types 3 and 4 show the forum (or Tapatalk) icon and name as the header
      if (group.getType() == 3 || group.getType() == 4) {
        if (StringUtils.isEmpty(group.getItems())) {
          itemView.setVisibility(View.GONE);
          return;
        }
        iconView.setVisibility(View.VISIBLE);
        // With a forum, its name and icon URL are used, and a gray placeholder chosen by theme
        // covers a failed load. Without a forum, a fixed name and logo resource are shown.
        if (group.getForum() != null) {
          titleText.setText(group.getForum().getName());
          ImageLoader.loadIconImage(
              group.getForum() == null ? "" : group.getForum().getIconUrl(),
              iconView,
              ThemeColorUtils.pickByTheme(
                  itemView.getContext(),
                  Integer.valueOf(R.drawable.tapatalk_icon_gray),
                  Integer.valueOf(R.drawable.tapatalk_icon_gray_dark)).intValue());
        } else {
          titleText.setText("Tapatalk");
          iconView.setImageResource(R.drawable.tapatalk_logo);
        }
        return;
      }
      titleText.setText(group.getTitle());
    }
  }
}
