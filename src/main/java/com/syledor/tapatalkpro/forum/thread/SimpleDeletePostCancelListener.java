/*
 * Closes the delete dialog without sending any request.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

final class SimpleDeletePostCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final ThreadFragment2 threadFragment;

    SimpleDeletePostCancelListener(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
