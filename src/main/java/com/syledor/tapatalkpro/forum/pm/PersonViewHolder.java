/*
 * Holds the views of one person row and fills them from a UserBean. The follow button is used only
 * as a marker: the constructor blanks its texts and disables clicks. bind shows the button in the
 * followed state for users who are already added and hides it for everyone else.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tools.AvatarHelper;
import com.tapatalk.outlawstarnexus.R;

final class PersonViewHolder extends RecyclerView.ViewHolder {
	private Context context;
	private int defaultAvatarRes;
	private TextView forumNameView;
	private FollowButton followButton;
	private ImageView avatarView;
	private int forumId;
	private TextView usernameView;

	PersonViewHolder ( View itemView, int forumId ) {
		super(itemView);
		this.context = itemView.getContext();
		this.avatarView = (ImageView) itemView.findViewById(R.id.person_item_avatar);
		this.followButton = (FollowButton) itemView.findViewById(R.id.person_item_follow);
		this.usernameView = (TextView) itemView.findViewById(R.id.person_item_username);
		this.forumNameView = (TextView) itemView.findViewById(R.id.person_item_forum_name);
		// The forum name line is hidden for every row, since bind never fills it.
		this.forumNameView.setVisibility(View.GONE);
		this.followButton.setInitText("");
		this.followButton.setDoneText("");
		this.followButton.setClickable(false);
		// The fallback avatar is picked once per holder, from the theme in effect when the holder
		// is created.
		defaultAvatarRes = ThemeSettings.isLightTheme(this.context)
			? R.drawable.default_avatar
			: R.drawable.default_avatar_dark;
		this.forumId = forumId;
	}

	final void bind ( UserBean user, boolean isExist ) {
		// The forum id and the user's fuid, as a string, are passed with the avatar URL, along
		// with the theme-matched default drawable.
		AvatarHelper.loadAvatarFromUrl(forumId, String.valueOf(user.getFuid()),  user.getForumAvatarUrl(), avatarView,  defaultAvatarRes);
		usernameView.setText(user.getForumUsername());
		// Both branches must set visibility because holders are recycled. A row that showed the
		// marker may be rebound to a user who has not been added.
		if ( isExist ) {
			followButton.setVisibility(View.VISIBLE);
			followButton.setFollow(isExist);
		} else {
			// this user has not been added yet
			followButton.setVisibility(View.GONE);
		}
	}
}
