/*
 * Turns one conversation entry of a get_conversations answer (a HashMap) into an object. fromMap
 * reads the scalar fields through ResponseHelper, with defaults for missing keys. readParticipants
 * converts the nested participants map into Participant objects. getLastParticipant then matches
 * last_user_id against that list to pick one participant for the conversation.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tools.net.net.ResponseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** One forum conversation as get_conversations lists it. */
public class Conversation implements Serializable {
    private String conv_id;
    private String conv_subject;
    private int reply_count;
    private long timestamp;
    private boolean new_post;
    private boolean can_invite;
    private String last_user_id;
    private ArrayList<Participant> participants = new ArrayList<>();

    public static Conversation fromMap(HashMap map) {
        ResponseHelper helper = new ResponseHelper(map);
        Conversation conversation = new Conversation();
        conversation.conv_id = helper.getString("conv_id", "");
        // Uses conv_subject if present, otherwise conv_title, and otherwise "".
        conversation.conv_subject = helper.getString("conv_subject", helper.getString("conv_title", ""));
        conversation.reply_count = helper.getInt("reply_count", 0);
        conversation.timestamp = helper.getInt("timestamp", 0);
        conversation.new_post = helper.getBoolean("new_post");
        conversation.can_invite = helper.getBoolean("can_invite");
        conversation.last_user_id = helper.getString("last_user_id", "");
        conversation.participants = readParticipants(map);
        return conversation;
    }

    /** The participants map of a conversation answer, keyed by user id. */
    public static ArrayList<Participant> readParticipants(HashMap map) {
        ArrayList<Participant> list = new ArrayList<>();
        if (map.get("participants") instanceof HashMap) {
            for (Object item : ((HashMap) map.get("participants")).values()) {
                list.add(Participant.fromMap((HashMap) item));
            }
        }
        return list;
    }

    public String getConv_id() { return conv_id; }
    public void setConv_id(String conv_id) { this.conv_id = conv_id; }
    public String getConv_subject() { return conv_subject; }
    public int getReply_count() { return reply_count; }
    public long getTimestamp() { return timestamp; }
    public boolean isNew_post() { return new_post; }
    public void setNew_post(boolean new_post) { this.new_post = new_post; }
    public boolean isCan_invite() { return can_invite; }
    public String getLast_user_id() { return last_user_id; }
    public ArrayList<Participant> getParticipants() { return participants; }

    /** The participant who wrote last, or the first one. */
    public Participant getLastParticipant() {
        for (Participant participant : participants) {
            if (participant.getUserId().equals(last_user_id)) {
                return participant;
            }
        }
        return participants.isEmpty() ? null : participants.get(0);
    }
}
