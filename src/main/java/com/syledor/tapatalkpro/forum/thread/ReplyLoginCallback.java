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

    ReplyLoginCallback(ReplyButtonClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLoginResult(boolean success, ForumStatus forumStatus, String errorMessage, String errorKey, boolean needCaptcha)
    {
                // The login status replaces the fragment's before openReply runs.
                owner.threadFragment.forumStatus = forumStatus;
                owner.threadFragment.openReply();
    }
}
