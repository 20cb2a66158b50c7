/*
 * Builds PrivateMessage beans for a forum message box, either from one get_box list item or from a
 * cached MessageEntity. It also turns a whole get_box answer into MessageEntity rows for the local
 * database. createMessageList parses each list item through createPMBean and then copies the
 * fields into an entity. In that entity, inbox becomes box type 1 and anything else box type 2,
 * and read is stored as the opposite of unread. convertMessageToPM reads such rows back and treats
 * a missing box type as the inbox.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tapatalkpro.cache.MessageEntity;
import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One private message of a forum box, as get_box lists it (msg_id, msg_state 1 = unread,
 * msg_from(_id), msg_to, msg_subject, short_content, timestamp, icon_url).
 */
public class PrivateMessage implements Serializable {
    private String msgId;
    private String boxId;
    private boolean inbox;
    private boolean unread;
    private String msgFrom;
    private String msgFromId;
    private String msgFromDisplay;
    private String msgTo;
    private String subject;
    private String shortContent;
    private String iconUrl;
    private long timestamp;
    private boolean online;

    /**
     * Missing keys fall back to defaults. msg_state defaults to 2, so only an explicit 1 marks the
     * message unread. The display name falls back to msg_from, and icon_url to null. The timestamp
     * is read as an int and then widened to long.
     */
    public static PrivateMessage createPMBean(HashMap map, Context context, String boxId, boolean inbox) {
        ResponseHelper helper = new ResponseHelper(map);
        PrivateMessage message = new PrivateMessage();
        message.msgId = helper.getString("msg_id", "");
        message.boxId = boxId;
        message.inbox = inbox;
        message.unread = helper.getInt("msg_state", 2) == 1;
        message.msgFrom = helper.getString("msg_from", "");
        message.msgFromId = helper.getString("msg_from_id", "");
        message.msgFromDisplay = helper.getString("msg_from_display_name", message.msgFrom);
        message.subject = helper.getString("msg_subject", "");
        message.shortContent = helper.getString("short_content", "");
        message.iconUrl = helper.getString("icon_url", null);
        message.timestamp = helper.getInt("timestamp", 0);
        message.online = helper.getBoolean("is_online");
        StringBuilder to = new StringBuilder();
        // Recipients are read only when msg_to is an Object[], and each element is cast to
        // HashMap. Anything else yields an empty recipient string.
        Object[] receivers = map.get("msg_to") instanceof Object[] ? (Object[]) map.get("msg_to") : new Object[0];
        for (Object receiver : receivers) {
            // The separator goes only before the second and later names, so receivers "a" and "b"
            // give "a, b", and no receivers give "".
            if (to.length() > 0) {
                to.append(", ");
            }
            to.append(new ResponseHelper((HashMap) receiver).getString("username", ""));
        }
        message.msgTo = to.toString();
        return message;
    }

    public static PrivateMessage convertMessageToPM(Context context, MessageEntity entity) {
        PrivateMessage message = new PrivateMessage();
        message.msgId = entity.getMsgId();
        message.boxId = entity.getBoxId();
        // A null box type or 1 counts as inbox, while 2, as createMessageList writes for non-inbox
        // boxes, does not.
        message.inbox = entity.getBoxType() == null || entity.getBoxType() == 1;
        // Only an explicit FALSE marks the message unread, so a null read flag counts as read.
        message.unread = Boolean.FALSE.equals(entity.getIsRead());
        message.msgFrom = entity.getMsgFrom();
        message.msgFromId = entity.getMsgFromId();
        message.msgFromDisplay = entity.getMsgFromDisplay();
        message.subject = entity.getSubject();
        message.shortContent = entity.getContent();
        message.iconUrl = entity.getIconUrl();
        // The null check avoids unboxing a null Long, which would throw; a missing timestamp
        // becomes 0.
        message.timestamp = entity.getTimestamp() == null ? 0 : entity.getTimestamp();
        return message;
    }

    /** The rows of a get_box answer, for the local database. */
    public static ArrayList<MessageEntity> createMessageList(EngineResponse response, TapatalkForum forum, MessageTask.BoxType type, String boxId) {
        ArrayList<MessageEntity> entities = new ArrayList<>();
        // A null response or a non-map payload returns an empty list. A missing or non-array
        // "list" also yields no rows.
        if (response == null || !(response.getResponse() instanceof HashMap)) {
            return entities;
        }
        Object list = ((HashMap) response.getResponse()).get("list");
        for (Object item : list instanceof Object[] ? (Object[]) list : new Object[0]) {
            PrivateMessage message = createPMBean((HashMap) item, null, boxId, type == MessageTask.BoxType.Inbox);
            MessageEntity entity = new MessageEntity();
            // The account id comes from the AccountManager singleton at call time, not from the
            // forum argument.
            entity.setAccountId(String.valueOf(AccountManager.getInstance().getAccountId()));
            entity.setForumId(String.valueOf(forum.getId()));
            entity.setUserId(forum.getUserId());
            // This mapping must stay in step with the box-type check in convertMessageToPM.
            entity.setBoxType(message.inbox ? 1 : 2);
            entity.setBoxId(boxId);
            entity.setMsgId(message.msgId);
            entity.setSubject(message.subject);
            entity.setContent(message.shortContent);
            entity.setMsgFrom(message.msgFrom);
            entity.setMsgFromId(message.msgFromId);
            entity.setMsgFromDisplay(message.msgFromDisplay);
            entity.setIconUrl(message.iconUrl);
            entity.setTimestamp(message.timestamp);
            // The entity stores read state, which is the inverse of the bean's unread flag.
            entity.setIsRead(!message.unread);
            entity.makeId();
            entities.add(entity);
        }
        return entities;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getBoxId() {
        return boxId;
    }

    public boolean isInbox() {
        return inbox;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public String getMsgFromId() {
        return msgFromId;
    }

    public String getMsgFromDisplay() {
        return msgFromDisplay;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public String getSubject() {
        return subject;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isOnline() {
        return online;
    }
}
