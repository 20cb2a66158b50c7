package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

/**
 * Closes the dialog with no other effect.
 */
final class ThreadFragment2$42$2 implements DialogInterface.OnClickListener {
    final ThreadFragment2$42 parent;

    ThreadFragment2$42$2(ThreadFragment2$42 parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        return;
    }
}
