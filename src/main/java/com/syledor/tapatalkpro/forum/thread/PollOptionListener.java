/*
 * Receives taps on a poll option row, with the row's adapter position and the checked state the
 * tap requests.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.VoteOption;

public interface PollOptionListener {
    void onOptionClick(VoteOption option, int position, boolean checked);
}
