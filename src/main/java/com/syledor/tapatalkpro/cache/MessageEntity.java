/*
 * Plain holder for one stored message row, with a getter and a setter for each MESSAGE column.
 * makeId derives the row key from the fields that identify the message.
 */
package com.syledor.tapatalkpro.cache;

/**
 * One private message or conversation of a forum account, kept in the local database for the
 * message pages and their badge. boxType is 1 for the inbox (and conversations), 2 for sent.
 */
public class MessageEntity {
    private String id;
    private String accountId;
    private String forumId;
    private String userId;
    /**
     * Nullable, like every field here. A null boxType is written as SQL NULL and appears in makeId
     * as the text "null".
     */
    private Integer boxType;
    private String boxId;
    private String msgId;
    private String subject;
    private String content;
    private String msgFrom;
    private String msgFromId;
    private String msgFromDisplay;
    private String iconUrl;
    /**
     * Kept as a Long, so a missing time can be stored as NULL rather than 0.
     */
    private Long timestamp;
    private Boolean isRead;

    /** The row key: account, forum, user, box and message, so that a message is stored once. */
    public void makeId() {
        // Example: account "a1", forum "42", user "7", boxType 1 and msgId "m9" give
        // "a1|42|7|1|m9". A null field appears as "null". boxId, subject and content are not part
        // of the key, so two saves that differ only in them get the same id. Call this only after
        // those five fields are set.
        id = accountId + "|" + forumId + "|" + userId + "|" + boxType + "|" + msgId;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getForumId() { return forumId; }
    public void setForumId(String forumId) { this.forumId = forumId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public Integer getBoxType() { return boxType; }
    public void setBoxType(Integer boxType) { this.boxType = boxType; }
    public String getBoxId() { return boxId; }
    public void setBoxId(String boxId) { this.boxId = boxId; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getMsgFrom() { return msgFrom; }
    public void setMsgFrom(String msgFrom) { this.msgFrom = msgFrom; }
    public String getMsgFromId() { return msgFromId; }
    public void setMsgFromId(String msgFromId) { this.msgFromId = msgFromId; }
    public String getMsgFromDisplay() { return msgFromDisplay; }
    public void setMsgFromDisplay(String msgFromDisplay) { this.msgFromDisplay = msgFromDisplay; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public Boolean getIsRead() { return isRead; }
    public void setIsRead(Boolean isRead) { this.isRead = isRead; }
}
