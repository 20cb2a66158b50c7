/*
 * Replaces the fragment's forum status with the one from the login, then launches
 * ThreadPollActivity for the topic.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.ics.slidingMenu.login.LoginCallback;

/**
 * Continues to the poll screen after a login started by PollButtonClickListener.
 */
final class PollLoginCallback
    implements LoginCallback
{
    final PollButtonClickListener owner;

    PollLoginCallback(PollButtonClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLoginResult(boolean success, ForumStatus forumStatus, String errorMessage, String errorKey, boolean needCaptcha)
    {
        // success is not checked; the status passed back is stored and used as it is.
        owner.threadFragment.forumStatus = forumStatus;
        ThreadPollActivity.launch(owner.threadFragment.activity, owner.threadFragment.forumStatus.getId(), owner.threadFragment.topic);
    }
}
