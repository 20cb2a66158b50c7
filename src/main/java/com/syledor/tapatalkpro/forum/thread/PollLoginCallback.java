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

    PollLoginCallback(PollButtonClickListener pollclicklistener)
    {
        super();
        owner = pollclicklistener;
    }

    @Override
    public final void onLoginResult(boolean flag, ForumStatus forumstatus, String s, String s1, boolean flag1)
    {
        // The status from login replaces the fragment's before launch, so the poll opens with the
        // returned id.
        owner.threadFragment.forumStatus = forumstatus;
        ThreadPollActivity.launch(owner.threadFragment.activity, owner.threadFragment.forumStatus.getId(), owner.threadFragment.topic);
    }
}
