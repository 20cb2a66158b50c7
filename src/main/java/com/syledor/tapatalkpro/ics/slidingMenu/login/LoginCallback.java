package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Result of a forum login. On failure the status is null.
 */
public interface LoginCallback {
    void onLoginResult(boolean success, ForumStatus forumStatus, String errorMessage, String errorKey, boolean needCaptcha);
}
