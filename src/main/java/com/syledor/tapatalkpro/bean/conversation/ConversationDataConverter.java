/*
 * Reads the "list" array of a conversation answer and turns its entries into app objects:
 * Conversation beans, MessageEntity inbox rows built on those beans, or ConversationData messages
 * matched to their authors among the participants. All three public methods go through list(), so
 * a null, malformed or list-less answer gives an empty result rather than an exception.
 */
package com.syledor.tapatalkpro.bean.conversation;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.MessageEntity;
import com.syledor.tapatalkpro.forum.conversation.ConversationData;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/** Turns conversation answers of the forum server into app objects. */
public final class ConversationDataConverter {

    /**
     * Only static methods; no instances are made.
     */
    private ConversationDataConverter() {
    }

    /** The conversations of a get_conversations answer. */
    public static ArrayList<Conversation> createConversationList(EngineResponse response) {
        ArrayList<Conversation> conversations = new ArrayList<>();
        // Every entry of the array is cast to a HashMap, and Conversation.fromMap reads its
        // fields.
        for (Object item : list(response)) {
            conversations.add(Conversation.fromMap((HashMap) item));
        }
        return conversations;
    }

    /** The conversations of a get_conversations answer as message rows (inbox, box type 1). */
    public static ArrayList<MessageEntity> createMessageList(EngineResponse response, TapatalkForum forum) {
        ArrayList<MessageEntity> entities = new ArrayList<>();
        for (Conversation conversation : createConversationList(response)) {
            Participant last = conversation.getLastParticipant();
            MessageEntity entity = new MessageEntity();
            // The row carries the signed-in account, the forum and the forum user besides the
            // conversation id; box type 1 marks it as an inbox row.
            entity.setAccountId(String.valueOf(AccountManager.getInstance().getAccountId()));
            entity.setForumId(String.valueOf(forum.getId()));
            entity.setUserId(forum.getUserId());
            entity.setBoxType(1);
            entity.setMsgId(conversation.getConv_id());
            entity.setSubject(conversation.getConv_subject());
            // The sender shown is the conversation's last participant; with none, name and id
            // become empty strings and the icon null.
            entity.setMsgFrom(last == null ? "" : last.getUserName());
            entity.setMsgFromId(last == null ? "" : last.getUserId());
            // The display name is a copy of the same user name, not a separate display field.
            entity.setMsgFromDisplay(entity.getMsgFrom());
            entity.setIconUrl(last == null ? null : last.getIcon_url());
            entity.setTimestamp(conversation.getTimestamp());
            // A conversation with a new post is stored as unread.
            entity.setIsRead(!conversation.isNew_post());
            entity.makeId();
            entities.add(entity);
        }
        return entities;
    }

    /** The messages of a get_conversation answer, each with its author among the participants. */
    public static ArrayList<ConversationData> createDataList(EngineResponse response, ArrayList<Participant> participants) {
        ArrayList<ConversationData> messages = new ArrayList<>();
        for (Object item : list(response)) {
            ResponseHelper helper = new ResponseHelper((HashMap) item);
            ConversationData data = new ConversationData();
            // Missing strings become empty, so getAuthorId in the loop below is never null;
            // timestamp is read twice, as text for post_time and as a number that is 0 when
            // absent.
            data.setMsgId(helper.getString("msg_id", ""));
            data.setContent(helper.getString("msg_content", ""));
            data.setAuthorId(helper.getString("msg_author_id", ""));
            data.setPost_time(helper.getString("timestamp", ""));
            data.setTimestamp(helper.getInt("timestamp", 0));
            data.setIs_online(helper.getBoolean("is_online"));
            // The loop does not stop at a match, so when two participants share the author id the
            // last one wins; with no match no participant is set.
            for (Participant participant : participants) {
                if (data.getAuthorId().equals(participant.getUserId())) {
                    data.setParticipant(participant);
                }
            }
            messages.add(data);
        }
        return messages;
    }

    /**
     * Returns an empty array when the response is null, its body is not a HashMap, or "list" is
     * absent or not an Object array.
     */
    private static Object[] list(EngineResponse response) {
        if (response == null || !(response.getResponse() instanceof HashMap)) {
            return new Object[0];
        }
        Object list = ((HashMap) response.getResponse()).get("list");
        return list instanceof Object[] ? (Object[]) list : new Object[0];
    }
}
