package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.ForumStatus;

/** Gets a forum's status once it is loaded, or the message of the failure. */
public interface ForumStatusCallback {
    void onForumLoaded(ForumStatus status);

    void onForumError(String message);
}
