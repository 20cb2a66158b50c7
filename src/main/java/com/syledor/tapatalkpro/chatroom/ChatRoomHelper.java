/*
 * Marks public chat rooms as joined or left on BThread records, which are found by room id through
 * DaoCore.
 */
package com.syledor.tapatalkpro.chatroom;

import android.app.Activity;

import com.braunster.chatsdk.dao.BThread;
import com.braunster.chatsdk.dao.core.DaoCore;
import com.syledor.tapatalkpro.chat.ChatManager;
import com.syledor.tapatalkpro.chat.ChatRoomListBean;

/** Joins and leaves public chat rooms in the chat's local store. */
public final class ChatRoomHelper {
    private ChatRoomHelper() {
    }

    public static BThread toThread(ChatRoomListBean room) {
        BThread thread = DaoCore.a(BThread.class, room.getRoomId());
        // With no record for the id, a new BThread is built from the room's id and name; this
        // method does not store it.
        return thread != null ? thread : new BThread(room.getRoomId(), room.getRoomName());
    }

    public static void joinRoom(Activity activity, ChatRoomListBean room) {
        BThread thread = toThread(room);
        thread.setInRoom(true);
        DaoCore.c(thread);
    }

    public static void leaveRoom(ChatRoomListBean room) {
        BThread thread = DaoCore.a(BThread.class, room.getRoomId());
        // A room with no record is left as it is.
        if (thread != null) {
            ChatManager.getInstance().removeThread(thread, true);
        }
    }
}
