/*
 * Fills one row of the account settings list and sends a tap on the profile picture row back to
 * the adapter. The constructor looks up the title, value and picture views once. Each static bind
 * method then fills them through the private bind: username and email come from AccountManager,
 * birthday and avatar from UserProfilePrefs, and password and personalized ads get fixed text.
 * Only the profile picture row makes the picture visible and sets a click listener, which reports
 * AccountSettings_ProfilePictureAction with the row's position to
 * AccountSettingsAdapter.onCardAction.
 */
package com.syledor.tapatalkpro.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.UserProfilePrefs;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

/** One row of the account settings list: a title and the account's current value (or picture). */
final class TidSettingViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView valueView;
    private final ImageView pictureView;
    final AccountSettingsAdapter adapter;

    TidSettingViewHolder(View view, AccountSettingsAdapter adapter) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.setting_title);
        valueView = (TextView) view.findViewById(R.id.setting_value);
        pictureView = (ImageView) view.findViewById(R.id.setting_picture);
    }

    /**
     * A null value is shown as empty text, so a row with no value is cleared instead of showing
     * nothing set.
     */
    private void bind(int title, String value) {
        titleView.setText(title);
        valueView.setText(value == null ? "" : value);
    }

    /** The profile picture row shows the avatar; a tap asks the adapter's listener to change it. */
    static void bindProfilePicture(final TidSettingViewHolder holder) {
        // The value text stays empty on this row, and the avatar image takes its place.
        holder.bind(R.string.profile_picture, null);
        holder.pictureView.setVisibility(View.VISIBLE);
        // default_avatar is the placeholder image passed to the loader along with the stored
        // avatar.
        ImageLoader.loadAvatarImage(UserProfilePrefs.getInstance(holder.itemView.getContext()).getAvatar(), holder.pictureView, R.drawable.default_avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it stays right after rows
                // move; RecyclerView gives -1 if the holder is being removed.
                holder.adapter.onCardAction(CardActionName.AccountSettings_ProfilePictureAction, holder.getAdapterPosition());
            }
        });
    }

    static void bindUsername(TidSettingViewHolder holder) {
        holder.bind(R.string.username, AccountManager.getInstance().getUsername());
    }

    static void bindBirthday(TidSettingViewHolder holder) {
        holder.bind(R.string.birthday, UserProfilePrefs.getInstance(holder.itemView.getContext()).getBirthday());
    }

    static void bindPassword(TidSettingViewHolder holder) {
        // A fixed mask is shown, and the password itself is never read.
        holder.bind(R.string.password, "******");
    }

    static void bindEmail(TidSettingViewHolder holder) {
        holder.bind(R.string.email, AccountManager.getInstance().getEmail());
    }

    static void bindPersonalizedAds(TidSettingViewHolder holder) {
        // The row shows only its title, with an empty value.
        holder.bind(R.string.personalized_ads, "");
    }
}
