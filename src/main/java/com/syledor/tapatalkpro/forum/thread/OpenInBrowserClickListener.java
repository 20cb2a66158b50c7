/*
 * Builds a share link for the current topic and hands it to UrlLauncher when tapped.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

import com.syledor.tapatalkpro.link.ShareLinkBuilder;
import com.syledor.tapatalkpro.util.UrlLauncher;

final class OpenInBrowserClickListener
    implements android.view.View.OnClickListener
{
    final ThreadFragment2 threadFragment;

    OpenInBrowserClickListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(View view)
    {
        String link;
        // Any exception from building or opening the link is swallowed, so a tap can do nothing
        // and show no message.
        try
        {
            String topicId = threadFragment.topic.getId();
            // The link is built from the topic's id, title, forum id and announcement flag.
            link = (new ShareLinkBuilder(threadFragment.activity, threadFragment.forumStatus)).buildLink(topicId, threadFragment.topic.getTitle(), threadFragment.topic.getForumId(), threadFragment.topic.isAnn());
            UrlLauncher.openUrl(threadFragment.activity, link);
        }
        catch(Exception exception)
        {
        }
    }
}
