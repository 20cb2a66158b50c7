/*
 * Shows a poll's title and, for a timed poll that is still open, the local time when it closes.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Poll;
import com.tapatalk.outlawstarnexus.R;

import java.util.Date;

final class PollTitleViewHolder extends RecyclerView.ViewHolder {

    final PollAdapter owner;

    private TextView titleText;
    private TextView deadlineText;

    public PollTitleViewHolder(PollAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;

        titleText = (TextView) itemView.findViewById(R.id.tv_poll_title);
        deadlineText = (TextView) itemView.findViewById(R.id.tv_poll_deadline);
    }

    final void bindTitle(long deadline, Poll poll) {
        titleText.setText(poll.getTitle());
        // The deadline row is hidden for a poll of length 0 or one whose deadline has passed. The
        // deadline is in seconds, hence the multiplication by 1000 for Date's milliseconds;
        // toLocaleString formats it in the device's locale and time zone.
        if (poll.getLength() == 0 || new Date().getTime() >= deadline * 1000) {
            deadlineText.setVisibility(View.GONE);
        } else {
            Date date = new Date(deadline * 1000);
            deadlineText.setVisibility(View.VISIBLE);
            deadlineText.setText(owner.activity.getString(R.string.poll_expire_time, date.toLocaleString()));
        }
    }
}
