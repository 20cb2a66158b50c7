/*
 * Opens the feed screen for the thread when tapped, sending the given content as the request's
 * text.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.FeedLauncher;
import com.syledor.tapatalkpro.directory.feed.FeedRequest;

final class LoginRequiredClickListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;
    final int forumType;
    final CharSequence content;

    LoginRequiredClickListener(ThreadFragment2 threadFragment, int type, CharSequence content)
    {
        this.threadFragment = threadFragment;
        // The passed type is ignored; the feed request always uses 257
        forumType = 257;
        this.content = content;
    }

    @Override
    public final void onClick(View view)
    {
        // The activity is marked as not in the foreground before the feed screen is launched.
        threadFragment.activity.isForeground = false;
// content.toString() is called with no null check, so the content given to the constructor must
// not be null.
FeedLauncher.launch(new FeedRequest("thread", forumType, content.toString()), threadFragment.activity, threadFragment.forumStatus);
    }
}
