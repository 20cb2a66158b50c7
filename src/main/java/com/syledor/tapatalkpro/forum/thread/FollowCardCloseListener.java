/*
 * Hides the follow-forum card and its shadow when the close control is tapped, and remembers when
 * that happened for this forum.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

import com.syledor.tapatalkpro.util.AppPrefs;

final class FollowCardCloseListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;

    FollowCardCloseListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view)
    {
        threadFragment.followForumCard.setVisibility(View.GONE);
        threadFragment.topShadow.setVisibility(View.GONE);
        // The time is saved per forum under a key ending in the forum id; forum 42 uses
        // last_dismiss_forum_follow_tip_time_mills_42.
        AppPrefs.saveTimeMillis(threadFragment.activity, (new StringBuilder("last_dismiss_forum_follow_tip_time_mills_")).append(threadFragment.forumStatus.getId()).toString(), System.currentTimeMillis());
        // Turns off auto-hide of the bottom bar on scroll once the card is gone.
        threadFragment.bottomBehavior.setEnableAutoHideAndShowWhenScroll(false);
    }
}
