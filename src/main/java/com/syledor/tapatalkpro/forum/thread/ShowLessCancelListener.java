/*
 * Handles the show-less dialog's cancel button by doing nothing, so the item stays and nothing is
 * saved.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

final class ShowLessCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final ThreadFragment2 threadFragment;

    ShowLessCancelListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
