/*
 * Shows one user in the search results with an avatar, a name, an optional forum name, a VIP or
 * member badge and a follow button. The constructor caches the theme's default avatar, the
 * signed-in account id and the card elevation. bind fills the row from a UserBean and picks
 * app-wide or forum-specific data by whether the group carries a forum. Given a listener, the
 * follow button and the whole row each get their own click listener.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.activity.vip.VipUtils;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.directory.follow.FollowUtils;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.AvatarHelper;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.net.net.NetHelper;
import com.tapatalk.outlawstarnexus.R;

final class PersonHolder extends RecyclerView.ViewHolder {
  private ImageView avatarView;
  private TextView usernameView;
  private TextView forumNameView;
  private ImageView tapaUserView;
  private FollowButton followButton;
  private ImageView vipView;
  private int defaultAvatarRes;
  /**
   * Read once at construction, so a later account switch is not seen until the holder is
   * recreated.
   */
  private int currentUid;
  private String helloText;
  /**
   * Card shadow size in pixels, given only to the top row on API 21 and later.
   */
  private float elevation;

  PersonHolder(View itemView, ItemClickListener itemClickListener) {
    super(itemView);
    avatarView = (ImageView) itemView.findViewById(R.id.person_item_avatar);
    followButton = (FollowButton) itemView.findViewById(R.id.person_item_follow);
    usernameView = (TextView) itemView.findViewById(R.id.person_item_username);
    forumNameView = (TextView) itemView.findViewById(R.id.person_item_forum_name);
    vipView = (ImageView) itemView.findViewById(R.id.person_item_vip_img);
    tapaUserView = (ImageView) itemView.findViewById(R.id.person_item_tapauser_img);
    defaultAvatarRes =
        ThemeSettings.isLightTheme(itemView.getContext())
            ? R.drawable.default_avatar
            : R.drawable.default_avatar_dark;
    followButton.setVisibility(View.VISIBLE);
    helloText = itemView.getContext().getString(R.string.hello_tapatalk);
    forumNameView.setVisibility(View.GONE);
    if (itemClickListener != null) {
      followButton.setOnClickListener(new PersonFollowClickListener(this, itemClickListener));
      itemView.setOnClickListener(new PersonItemClickListener(this, itemClickListener));
    }
    currentUid = AccountManager.getInstance().getAuid();
    elevation = itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size);
  }

  public final void bind(SearchGroup group, UserBean userBean, boolean isTop) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The elevation is compared before it is set, so a recycled row that already has the right
      // value is left alone. Rows that are not on top are reset to 0, which clears any shadow from
      // an earlier bind.
      if (isTop) {
        if (itemView.getElevation() != elevation) itemView.setElevation(elevation);
      } else {
        if (itemView.getElevation() != 0) itemView.setElevation(0);
      }
    }
    // A null forum means app-wide users, so the app avatar and username are shown. Otherwise the
    // forum display name is shown, and the forum avatar is loaded with the forum id.
    if (group.getForum() == null) {
      ImageLoader.loadAvatarImage(userBean.getTapaAvatarUrl(), avatarView, defaultAvatarRes);
      usernameView.setText(userBean.getTapaUsername());
    } else {
      usernameView.setText(userBean.getForumUserDisplayNameOrUserName());
      AvatarHelper.loadAvatar(
          group.getForum().getId().intValue(), userBean.getForumAvatarUrl(), avatarView, defaultAvatarRes);
    }
    if (StringUtils.isNotEmpty(userBean.getForumName())) {
      forumNameView.setText(userBean.getForumName());
      forumNameView.setVisibility(View.VISIBLE);
    } else {
      forumNameView.setVisibility(View.GONE);
    }
    // VIP takes precedence: a VIP user shows only the VIP badge, and the member badge appears only
    // for non-VIP users flagged as app users.
    if (userBean.isVip()) {
      vipView.setVisibility(View.VISIBLE);
      VipUtils.showVipIcon(itemView.getContext(), vipView);
      tapaUserView.setVisibility(View.GONE);
    } else {
      vipView.setVisibility(View.GONE);
      if (userBean.isTapaUser()) {
        tapaUserView.setVisibility(View.VISIBLE);
      } else {
        tapaUserView.setVisibility(View.GONE);
      }
    }
    // Follow is hidden when either side blocks the other or the row is the signed-in user.
    // Otherwise its state comes from app-level follows, or, when there is a forum, from the forum
    // id, the forum's own user id converted to int and the user's forum id.
    if (userBean.isBlocking() || userBean.isBlocked() || userBean.getAuid() == currentUid) {
      followButton.setVisibility(View.GONE);
    } else {
      followButton.setVisibility(View.VISIBLE);
      if (group.getForum() == null) {
        followButton.setFollow(FollowUtils.isFollowingTapatalkUser(userBean.getAuid()));
      } else {
        int userId =
            NetHelper.toInteger(group.getForum().getUserId()).intValue();
        followButton.setFollow(
            FollowUtils.isFollowingForumUser(
                group.getForum().getId().intValue(), userId, userBean.getFuid()));
      }
    }
  }
}
