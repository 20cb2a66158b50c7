/*
 * Holds the participant chip row, whose item view is itself the FlowLayout. The adapter keeps
 * participantViews and participants in step with the chips it has added, so a rebind only adds or
 * removes the chips that changed.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.view.FlowLayout;

import java.util.ArrayList;

public final class AuthorsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    FlowLayout flowLayout;
    ConversationClickListener listener;
    ArrayList<View> participantViews;
    ArrayList<Participant> participants;

    public AuthorsViewHolder(View itemView, ConversationClickListener listener) {
        super(itemView);
        flowLayout = (FlowLayout) itemView;
        this.listener = listener;
        participantViews = new ArrayList<>();
        participants = new ArrayList<>();
    }

    @Override
    public final void onClick(View view) {
        if (listener == null) return;
        // Clicks are dropped once the holder has no adapter position.
        if (getAdapterPosition() == -1) return;
        listener.onParticipantClick((Participant) view.getTag());

    }
}
