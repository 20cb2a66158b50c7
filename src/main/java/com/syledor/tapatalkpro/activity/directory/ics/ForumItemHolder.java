/*
 * Holds one forum row for MyAttachmentsAdapter. It looks up the icon, name, link text, arrow and
 * content container once from the item view, and paints the container for the current theme.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.tapatalk.outlawstarnexus.R;

public final class ForumItemHolder extends RecyclerView.ViewHolder{
    RoundedImageView forumIcon;
    TtfTypeTextView forumName;
    TtfTypeTextView forumUrl;
    RelativeLayout contentLayout;
    ImageView arrowIcon;

    final MyAttachmentsAdapter adapter;

    public ForumItemHolder(MyAttachmentsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        forumIcon = (RoundedImageView) itemView.findViewById(R.id.rv_forumicon);
        forumName = (TtfTypeTextView) itemView.findViewById(R.id.ttv_forumname);
        forumUrl = (TtfTypeTextView) itemView.findViewById(R.id.ttv_forumurl);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
        // This reads adapter.activity, so the adapter's activity must be set before any holder is
        // built. The light theme gets all_white and any other theme gets background_gray_2c. The
        // color is set once here, not on each bind.
        contentLayout.setBackgroundColor(ThemeSettings.isLightTheme(adapter.activity) ? ActivityCompat.getColor(adapter.activity, R.color.all_white) : ActivityCompat.getColor(adapter.activity, R.color.background_gray_2c));
    }
}
