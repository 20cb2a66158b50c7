/*
 * Lets view holders fetch items by position and report participant and quote taps.
 */
package com.syledor.tapatalkpro.forum.conversation;

import com.syledor.tapatalkpro.bean.Participant;

public interface ConversationClickListener {
    Object getItem(int pos);

    void onParticipantClick(Participant participant);

    void onQuoteClick(ConversationData bean);
}
