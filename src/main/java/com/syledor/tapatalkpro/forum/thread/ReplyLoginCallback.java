package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.ics.slidingMenu.login.LoginCallback;

/**
 * Starts the reply after a login started by ReplyClickListener.
 */
final class ReplyLoginCallback
    implements LoginCallback
{
    final ReplyClickListener owner;

    ReplyLoginCallback(ReplyClickListener replyclicklistener)
    {
        super();
        owner = replyclicklistener;
    }

    @Override
    public final void onLogin(boolean flag, ForumStatus forumstatus, String s, String s1, boolean flag1)
    {
                // The login status replaces the fragment's before startReply runs.
                owner.threadFragment.forumStatus = forumstatus;
                owner.threadFragment.startReply();
    }
}
