package com.syledor.tapatalkpro.chat;

import com.syledor.tapatalkpro.bean.OrderedItem;

import java.io.Serializable;

/** A chat room of the account's ordered list; private rooms stay off the public profile. */
public class ChatRoomListBean implements OrderedItem, Serializable {
    private final String roomId;
    private final String roomName;
    private final int isprivate;
    private int listOrder;

    public ChatRoomListBean(String roomId, String roomName, int isprivate) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.isprivate = isprivate;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    /** Nonzero for a private room. */
    public int isprivate() {
        return isprivate;
    }

    @Override
    public String getOrderKey() {
        return "chatroom|" + roomId;
    }

    @Override
    public int getListOrder() {
        return listOrder;
    }

    @Override
    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }
}
