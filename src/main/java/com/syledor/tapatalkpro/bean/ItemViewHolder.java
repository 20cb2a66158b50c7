/*
 * Plain holder of view references for one list row. Outside code fills and reads the public fields
 * directly, and there are no methods, so every field stays null until assigned.
 */
package com.syledor.tapatalkpro.bean;

import android.view.View;
import android.widget.ImageView;

import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.syledor.tools.image.roundedimageview.RoundedImageView;

public final class ItemViewHolder {
    public RoundedImageView avatarView;
    public ImageView iconView;
    public TtfTypeTextView titleView;
    public TtfTypeTextView subtitleView;
    public View divider;
    public View bottomDivider;
    public View container;
    public FollowButton followButton;
    public ImageView badgeView;
}
