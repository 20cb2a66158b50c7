/*
 * Caches the views of a user row for SearchUserAdapter, looked up once in the constructor. The
 * adapter's bind step fills the avatar, name, icons, description and selection mark, and attaches
 * its click listener to participatesView rather than the whole item view.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.tapatalk.outlawstarnexus.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {

    final SearchUserAdapter adapter;
    View participatesView;
    RoundedImageView avatar;
    TextView username;
    ImageView vipIcon;
    ImageView tapaIcon;
    TextView description;
    View divider;
    ImageView selectIcon;

    public UserViewHolder(SearchUserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        participatesView = itemView
                .findViewById(R.id.participates);
        avatar = (RoundedImageView) itemView
                .findViewById(R.id.avater_bg);
        username = (TextView) itemView
                .findViewById(R.id.participatesUser);
        vipIcon = (ImageView) itemView
                .findViewById(R.id.vip_icon);
        tapaIcon = (ImageView) itemView
                .findViewById(R.id.tt_icon);
        description = (TextView) itemView
                .findViewById(R.id.description);
        divider = itemView.findViewById(R.id.participates_diver);
        // The divider is set INVISIBLE here and never touched during binding, so every user row
        // keeps it hidden while still reserving its layout space, unlike GONE.
        divider.setVisibility(View.INVISIBLE);
        selectIcon = (ImageView) itemView
                .findViewById(R.id.select);
    }
}
