/*
 * Turns a tap on a list row into an invite by passing that row's display name (or user name) and
 * its position to inviteParticipant.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.view.View;
import android.widget.AdapterView;

final class ParticipantClickListener implements AdapterView.OnItemClickListener {

    private final ConversationInviteFragment fragment;

    ParticipantClickListener(ConversationInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.inviteParticipant(fragment.adapter.items.get(position).getForumUserDisplayNameOrUserName(), position);
    }
}
