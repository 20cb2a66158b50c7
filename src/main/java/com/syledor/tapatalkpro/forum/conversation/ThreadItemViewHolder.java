/*
 * Binds one message row. The constructor looks up the child views once, hides the dividers and
 * poll area, colors the author name and routes avatar, name and quote clicks to this holder.
 * onClick turns the row's current adapter position into its item through listener.getItem and
 * reports either the item's participant or the whole ConversationData.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.image.TKAvatarImageView;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.tapatalk.outlawstarnexus.R;

public final class ThreadItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TKAvatarImageView avatar;
    TextView authorName;
    TextView replyTime;
    TextView floorNumber;
    LinearLayout postContent;
    LinearLayout attachContainer;
    TextView topicTitle;
    ImageView vipIcon;
    ImageView onlineStatus;
    TextView quoteIcon;
    ImageView tapatalkIcon;
    ImageView approveIcon;
    View itemDivider;
    View adminLogo;
    View moderatorLogo;
    LinearLayout pollLayout;

    private Context context;
    ConversationClickListener listener;
    int authorPaintFlags;
    int replyTimePaintFlags;

    public ThreadItemViewHolder(View itemView, ConversationClickListener listener) {
        super(itemView);
        // The context must be a BaseActivity2, because the username color lookup below casts it.
        context = itemView.getContext();
        this.listener = listener;
        itemDivider = itemView.findViewById(R.id.itemdivice);
        avatar = itemView.findViewById(R.id.icon_lay);
        authorName = itemView.findViewById(R.id.post_author_name);
        replyTime = itemView.findViewById(R.id.post_reply_time);
        floorNumber = itemView.findViewById(R.id.post_reply_floornumber);
        topicTitle = itemView.findViewById(R.id.topic_title);
        postContent = itemView.findViewById(R.id.post_content);
        attachContainer = itemView.findViewById(R.id.post_attach);
        onlineStatus = itemView.findViewById(R.id.onlineStatus);
        approveIcon = itemView.findViewById(R.id.approve);
        // Paint flags are recorded as inflated, before any binding changes them.
        authorPaintFlags = authorName.getPaintFlags();
        replyTimePaintFlags = replyTime.getPaintFlags();
        quoteIcon = itemView.findViewById(R.id.quote_icon);
        tapatalkIcon = itemView.findViewById(R.id.tapatalk_icon);
        vipIcon = itemView.findViewById(R.id.vip_icon);
        moderatorLogo = itemView.findViewById(R.id.moderator_logo);
        adminLogo = itemView.findViewById(R.id.admin_logo);
        pollLayout = itemView.findViewById(R.id.ll_poll);

        authorName.setTextColor(ForumHelper.getInstance().getUsernameColor((BaseActivity2) context));
        itemView.findViewById(R.id.top_divider).setVisibility(View.GONE);
        itemDivider.setVisibility(View.GONE);
        pollLayout.setVisibility(View.GONE);
        quoteIcon.setText(context.getString(R.string.QuickAction_Quote).toUpperCase());
        avatar.setOnClickListener(this);
        authorName.setOnClickListener(this);
        quoteIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (listener == null) return;
        int pos = getAdapterPosition();
        // getAdapterPosition returns -1 when the row has no current position, for example right
        // after removal, and such clicks are dropped.
        if (pos == -1) return;
        switch (view.getId()) {
            // Avatar and author name share one action: report the message's participant, which the
            // adapter's bind fills with a placeholder when it is missing.
            case R.id.icon_lay:
            case R.id.post_author_name:
                // Assumes the item at this position is a ConversationData, which holds for rows of
                // this holder's type.
                listener.onParticipantClick(((ConversationData) listener.getItem(pos)).getParticipant());
                break;
            case R.id.quote_icon:
                listener.onQuoteClick((ConversationData) listener.getItem(pos));
                break;
            default:
                break;
        }

    }
}
