/*
 * Shows the hint line under a poll's options, chosen from the poll's length, its deadline and the
 * user's votes.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Poll;
import com.tapatalk.outlawstarnexus.R;

import java.util.Date;

final class PollTipViewHolder extends RecyclerView.ViewHolder {

    final PollAdapter owner;

    private TextView tipText;

    public PollTipViewHolder(PollAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;

        tipText = (TextView) itemView.findViewById(R.id.tv_poll_tip);
    }


    /**
     * Open polls (length 0 or below, or deadline in seconds not yet reached) either prompt the
     * user to select up to getMaxOptions options or say the user already voted. Otherwise the poll
     * is reported expired. Example: maxOptions 3 with no votes gives the select string formatted
     * with 3, plus "s".
     */
    final void bindTip(long deadline, Poll poll) {
        String text = null;

        if (poll.getLength() <= 0 || (new Date().getTime() < deadline * 1000)) {
            if (poll.getMyVotesList() == null || poll.getMyVotesList().size() <= 0) {
                text = owner.activity.getString(R.string.poll_select_options, poll.getMaxOptions());
                if (poll.getMaxOptions() > 1)
                    text += "s";
            } else {
                text = owner.activity.getString(R.string.poll_voted);
            }
        } else {
            text = owner.activity.getString(R.string.poll_expired);
        }

        tipText.setText(text);
    }
}
