/*
 * Hides one item from the thread list and records the hidden topic for the forum.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.util.AppPrefs;

final class ShowLessConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final ThreadFragment2 threadFragment;
    final int position;

    ShowLessConfirmListener(ThreadFragment2 threadFragment, int position)
    {
        this.threadFragment = threadFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // position must still point at the item the dialog was opened for. notifyItemRemoved
        // updates only that row.
        threadFragment.adapter.getItems().remove(position);
        threadFragment.adapter.notifyItemRemoved(position);
        // Both the time and the topic id are saved under the forum's id.
        AppPrefs.saveHiddenTime(threadFragment.activity, threadFragment.forumStatus.getForumId(), System.currentTimeMillis());
        AppPrefs.saveHiddenTopicId(threadFragment.activity, threadFragment.forumStatus.getForumId(), threadFragment.topic.getId());
    }
}
