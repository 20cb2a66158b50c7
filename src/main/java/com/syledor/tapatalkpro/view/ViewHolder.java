/*
 * Holds the view references of one post row and has no methods; the builder in this package fills
 * and reads its package-private fields.
 */
package com.syledor.tapatalkpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tools.image.roundedimageview.RoundedImageView;

/**
 * Views of one post row (R.layout.threaditem) kept as the row's tag by ThreadItemViewBuilder.
 */
final class ViewHolder {
    View divider, moderatorLogo, adminLogo, opLogo;
    RoundedImageView avatar;
    TextView authorName, time, floorNumber, title, editReason, likeAction, thankAction;
    LinearLayout postContent, attachContainer;
    ImageView onlineStatus, approveIcon, likeIcon, tapatalkIcon, quoteIcon, thankIcon, followIcon, vipIcon;
    /**
     * Paint flags of the author and time views, kept as plain ints next to the view references.
     */
    int authorPaintFlags, timePaintFlags;
}
