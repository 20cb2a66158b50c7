/*
 * Stand-in for the chat SDK's thread (chat room) entity (the chat SDK is not served by any
 * registry): its id, name and whether the user is in the room.
 */
package com.braunster.chatsdk.dao;

public class BThread {
    private String entityID;
    private String name;
    private boolean inRoom;

    public BThread() {
    }

    public BThread(String entityID, String name) {
        this.entityID = entityID;
        this.name = name;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public String getName() {
        return name;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }
}
