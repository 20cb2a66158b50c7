/*
 * Starts a reply to the topic, or a login first when the user may not reply yet.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginHelper;

final class ReplyButtonClickListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment ;

    ReplyButtonClickListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view)
    {
        // && binds tighter than ||. A logged-in user always passes; a guest passes only when the
        // forum allows guest replies and the topic allows replies.
        if(threadFragment.forumStatus.isLogin() || threadFragment.forumStatus.isEnableGuestReplyPost() && threadFragment.topic.isCanReply())
        {
            // Even when allowed, the reply opens only if checkNotClosed returns true.
            if(threadFragment.checkNotClosed())
                threadFragment.openReply();
        } else
        {
            // After the login, ReplyLoginCallback stores the new status and opens the reply.
            ForumLoginHelper.newInstance(threadFragment.activity).loginWithListener(threadFragment.forumStatus, new ReplyLoginCallback(ReplyButtonClickListener.this));
        }
    }
}
