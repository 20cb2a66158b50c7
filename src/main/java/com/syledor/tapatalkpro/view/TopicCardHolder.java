/*
 * Keeps references to the views of one topic card. The constructor fills them through three
 * TopicCardBuilder lookups, so later binding code reads fields instead of searching the view tree
 * again.
 */
package com.syledor.tapatalkpro.view;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syledor.tools.image.roundedimageview.RoundedImageView;

/**
 * Views of one topic card (R.layout.discussioncard_layout), looked up once by TopicCardBuilder.
 */
public class TopicCardHolder {
    /**
     * Fields are package-private, so the TopicCardBuilder lookups in this package can assign them
     * directly.
     */
    CardView cardView;
    RelativeLayout forumOrUserInfoLayout, statusLayout, statusIconLayout, recommendTagHeadLayout, replyLayout;
    RoundedImageView avatarIcon, replyAuthorIcon;
    NewTitleTextView titleView;
    ShortContentView contentView;
    TextView nameText, timeText, subforumNameText, replyNumberText, viewNumberText, cardTagName, replyAuthorName, replyContent;
    ImageView photoImage, subforumPoint, replyPoint, viewPoint, statusPoint, subscribeIcon, moreActionIcon, markReadIcon,
            cardTagIcon, recommendTagMoreActionIcon, redirectIcon, lockIcon, waitIcon, stickIcon, annIcon, feedTypePoint,
            feedTypeIcon, replyAuthorPoint, replyAuthorFollow;
    View unreadTag, bottomDivider;

    /**
     * view is the inflated card root, and all three lookups write into this holder.
     */
    public TopicCardHolder(View view) {
        TopicCardBuilder.findCardViews(view, this);
        TopicCardBuilder.findStatusIconViews(view, this);
        TopicCardBuilder.findReplyViews(view, this);
    }
}
