/*
 * Opens the poll screen for the current topic when tapped.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginHelper;

final class PollButtonClickListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;

    PollButtonClickListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view)
    {
        // A logged-in user goes straight to the poll. Otherwise a login starts, and
        // PollLoginCallback opens the poll once it reports back.
        if(threadFragment.forumStatus.isLogin())
            ThreadPollActivity.launch(threadFragment.activity, threadFragment.forumStatus.getId(), threadFragment.topic);
        else
            ForumLoginHelper.newInstance(threadFragment.activity).loginWithListener(threadFragment.forumStatus, new PollLoginCallback(PollButtonClickListener.this));
    }
}
