/*
 * Stand-in for the chat SDK's message entity (the chat SDK is not served by any registry): its
 * id, room and text.
 */
package com.braunster.chatsdk.dao;

public class BMessage {
    private String entityID;
    private String threadId;
    private String text;

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
