package com.syledor.tapatalkpro.chat;

import com.braunster.chatsdk.dao.BThread;
import com.braunster.chatsdk.dao.core.DaoCore;
import com.syledor.tapatalkpro.bean.AccountManager;

/**
 * The app's side of the chat: which rooms the user is in (kept in the chat SDK's local store) and
 * who the current user is. The chat service itself is not part of this project.
 */
public final class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** The id of a forum's own chat room. */
    public static String getForumThreadId(int forumId) {
        return "forum_" + forumId;
    }

    public boolean isRoomJoined(String roomId) {
        BThread thread = DaoCore.a(BThread.class, roomId);
        return thread != null && thread.isInRoom();
    }

    /** Forgets a room; leave also marks the user out of it first. */
    public void removeThread(BThread thread, boolean leave) {
        if (leave) {
            thread.setInRoom(false);
        }
        DaoCore.b(thread);
    }

    public boolean isCurrentUser(String auid) {
        return auid != null && auid.equals(String.valueOf(AccountManager.getInstance().getAuid()));
    }
}
