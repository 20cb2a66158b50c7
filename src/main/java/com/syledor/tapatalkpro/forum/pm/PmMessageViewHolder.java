/*
 * Holds the views for one PM box row and passes taps and long presses on with the row's current
 * adapter position. bind fills the row from a PrivateMessage each time the row is reused.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.OnItemLongClickListener;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
import com.syledor.tools.AvatarHelper;
import com.tapatalk.outlawstarnexus.R;

/** One row of a PM box: sender (or recipients in the sent box), subject, time, preview, unread mark. */
public final class PmMessageViewHolder extends RecyclerView.ViewHolder {
    private final ImageView avatar;
    private final TextView from;
    private final TextView subject;
    private final TextView time;
    private final TextView content;
    private final View unread;

    public PmMessageViewHolder(View itemView, final ItemClickListener clickListener, final OnItemLongClickListener longClickListener) {
        super(itemView);
        avatar = itemView.findViewById(R.id.pm_item_avatar);
        from = itemView.findViewById(R.id.pm_item_from);
        subject = itemView.findViewById(R.id.pm_item_subject);
        time = itemView.findViewById(R.id.pm_item_time);
        content = itemView.findViewById(R.id.pm_item_content);
        unread = itemView.findViewById(R.id.pm_item_unread);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is NO_POSITION while the row is being removed or its layout is
                // pending. Clicks then are ignored, so the listener never gets -1.
                if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled. Returning true below consumes
                // it, so no click follows.
                if (longClickListener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                longClickListener.onItemLongClick(v, getAdapterPosition());
                return true;
            }
        });
    }

    /** showDetails adds the preview line. */
    public void bind(ForumStatus forumStatus, boolean showDetails, PrivateMessage message) {
        from.setText(message.isInbox() ? message.getMsgFromDisplay() : message.getMsgTo());
        subject.setText(message.getSubject());
        time.setText(TimeFormatter.formatTime(itemView.getContext(), message.getTimestamp()));
        content.setText(message.getShortContent());
        // Every visibility is set on each bind, because a recycled row keeps the state of the
        // message it showed before.
        content.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        unread.setVisibility(message.isUnread() ? View.VISIBLE : View.GONE);
        // The avatar comes from the forum id and the sender's id, even in the sent box. The
        // placeholder follows the light or dark theme.
        AvatarHelper.loadAvatarFromUrl(forumStatus.getId(), message.getMsgFromId(), message.getIconUrl(), avatar,
                ThemeSettings.isLightTheme(itemView.getContext()) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
    }
}
