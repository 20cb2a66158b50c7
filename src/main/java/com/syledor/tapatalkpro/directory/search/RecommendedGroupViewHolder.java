/*
 * Binds either a TapatalkForum or a ChatRoomListBean into one row of icon, name, description and
 * follow button, and forwards taps to an ItemClickListener. The GroupChannel given at construction
 * changes only which text a forum row shows. The follow button shows the stored state at bind
 * time: FollowStore for forums, ChatManager for chat rooms.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.chat.ChatManager;
import com.syledor.tapatalkpro.chat.ChatRoomListBean;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

/**
 * A forum or chat room row with a follow button: in search results, and as the "follow this
 * forum" tip of a thread or blog. A tap on the row or on the button goes to the listener.
 */
public class RecommendedGroupViewHolder extends RecyclerView.ViewHolder {
    public enum GroupChannel {
        TK_SEARCH_GROUP, TK_SEARCH_FOLLOWING, BLOG_FOLLOW_FORUM_TIP, THREAD_FOLLOW_FORUM_TIP
    }

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final FollowButton followButton;
    private final GroupChannel channel;

    public RecommendedGroupViewHolder(View itemView, final ItemClickListener listener, GroupChannel channel) {
        super(itemView);
        this.channel = channel;
        iconView = (ImageView) itemView.findViewById(R.id.recommended_group_icon);
        nameView = (TextView) itemView.findViewById(R.id.recommended_group_name);
        descriptionView = (TextView) itemView.findViewById(R.id.recommended_group_description);
        followButton = (FollowButton) itemView.findViewById(R.id.follow_icon);
        // With no listener, neither the row nor the button reacts to taps.
        if (listener != null) {
            // One handler serves both the row and the button and passes on the tapped view, so the
            // listener tells the two apart by v.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row has no adapter
                    // position, for example after it has been removed, so such taps are dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(click);
            followButton.setOnClickListener(click);
        }
    }

    public FollowButton getFollowButton() {
        return followButton;
    }

    public void bind(Object item) {
        if (item instanceof TapatalkForum) {
            TapatalkForum forum = (TapatalkForum) item;
            nameView.setText(forum.getName());
            // Group search results (TK_SEARCH_GROUP) show the forum's URL; every other channel
            // shows the forum's description.
            descriptionView.setText(channel == GroupChannel.TK_SEARCH_GROUP ? forum.getUrl() : forum.getDescription());
            ImageLoader.loadIconImage(forum.getIconUrl(), iconView, R.drawable.tapatalk_icon_gray);
            // A forum with no id is shown as not followed, and FollowStore is not asked.
            followButton.setFollow(forum.getId() != null
                    && new FollowStore().isFollowing(itemView.getContext(), forum.getId()));
        } else if (item instanceof ChatRoomListBean) {
            ChatRoomListBean room = (ChatRoomListBean) item;
            nameView.setText(room.getRoomName());
            descriptionView.setText("");
            iconView.setImageResource(R.drawable.tapatalk_icon_gray);
            followButton.setFollow(ChatManager.getInstance().isRoomJoined(room.getRoomId()));
        }
    }
}
