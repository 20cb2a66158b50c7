package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

/**
 * The result of ThreadActionHelper.fetchForumData: the forum's fresh status is kept; a failure
 * is shown to the user.
 */
final class ForumActionCallback implements com.syledor.tapatalkpro.action.ForumActionCallback {
    final ThreadActionHelper owner;
    final String subforumId;

    ForumActionCallback(ThreadActionHelper owner, String subforumId) {
        this.owner = owner;
        this.subforumId = subforumId;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage, String errorKey) {
        owner.showMessage(errorMessage);
    }

    @Override
    public void onSuccess(ForumStatus forumStatus) {
        ForumStatusManager.getInstance().cacheStatus(forumStatus);
    }
}
