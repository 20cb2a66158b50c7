package com.syledor.tapatalkpro.adapter.forum.conversation;

import com.syledor.tapatalkpro.bean.Participant;

import java.io.Serializable;
import java.util.ArrayList;

/** The participants of a conversation, handed to the invite page. */
public class ParticipantsBundle implements Serializable {
    public ArrayList<Participant> participants;

    public ParticipantsBundle(ArrayList<Participant> participants) {
        this.participants = participants == null ? new ArrayList<Participant>() : participants;
    }
}
