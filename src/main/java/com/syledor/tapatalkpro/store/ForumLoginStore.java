package com.syledor.tapatalkpro.store;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

/**
 * The forum account a screen opens with: the forum as the signed-in user sees it, or null when
 * the user is not signed in there (guest).
 */
public final class ForumLoginStore {
    private ForumLoginStore() {
    }

    public static TapatalkForum load(int forumId) {
        ForumStatus status = ForumStatusManager.getInstance().getStatus(forumId);
        return status != null && status.isLogin() ? status.tapatalkForum : null;
    }
}
