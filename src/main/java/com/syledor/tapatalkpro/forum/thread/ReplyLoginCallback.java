package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.ics.slidingMenu.login.LoginCallback;

/**
 * Starts the reply after a login started by ReplyButtonClickListener.
 */
final class ReplyLoginCallback
    implements LoginCallback
{
    final ReplyButtonClickListener owner;

    ReplyLoginCallback(ReplyButtonClickListener replyclicklistener)
    {
        super();
        owner = replyclicklistener;
    }

    @Override
    public final void onLoginResult(boolean flag, ForumStatus forumstatus, String s, String s1, boolean flag1)
    {
                // The login status replaces the fragment's before startReply runs.
                owner.threadFragment.forumStatus = forumstatus;
                owner.threadFragment.openReply();
    }
}
