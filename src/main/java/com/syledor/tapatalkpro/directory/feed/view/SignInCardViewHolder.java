/*
 * Wires its follow button once in the constructor; bind then supplies the activity and forum that
 * the click handler reads, and sets the title to the forum's name, or to empty when the forum has
 * no tapatalkForum.
 */
package com.syledor.tapatalkpro.directory.feed.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.directory.feed.CardActionListener;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

/**
 * The card that invites the user to follow the forum; its button sends the follow action and
 * snoozes the card: the feed shows it again 30 days after this time (feed_sign_in_card_time_new_fid).
 */
public class SignInCardViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private Activity activity;
    private ForumStatus forumStatus;

    public SignInCardViewHolder(View itemView, final CardActionListener listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.sign_in_card_title);
        itemView.findViewById(R.id.sign_in_card_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any bind has no activity, so no time is written, but the listener
                // is still told.
                if (activity != null) {
                    // The key ends in the forum id, so each forum's card keeps its own time, in
                    // milliseconds since the epoch.
                    AppPrefs.getPrefs(activity).edit().putLong("feed_sign_in_card_time_new_" + forumStatus.getForumId(),
                            System.currentTimeMillis()).apply();
                }
                if (listener != null) {
                    listener.onCardAction(CardActionName.ForumFeedCoverCard_FollowAction, getAdapterPosition());
                }
            }
        });
    }

    /**
     * The click handler reads these fields when it runs, so rebinding the holder to another forum
     * sends its later clicks to that forum.
     */
    public void bind(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        titleView.setText(forumStatus.tapatalkForum == null ? "" : forumStatus.tapatalkForum.getName());
    }
}
