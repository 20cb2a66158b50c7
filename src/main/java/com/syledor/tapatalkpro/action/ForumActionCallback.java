package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Result of a forum action such as a login: the new forum status, or an error code, the server's
 * message and its error key.
 */
public interface ForumActionCallback {
    void onFailure(int errorCode, String errorMessage, String errorKey);

    void onSuccess(ForumStatus forumStatus);
}
