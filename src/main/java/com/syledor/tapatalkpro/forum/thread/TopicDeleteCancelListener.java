package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.util.tk.TkRxException;

import rx.Emitter;

/**
 * Cancel ends the delete stream with an error, so no delete request follows.
 */
final class ThreadFragment2$34$1 implements DialogInterface.OnClickListener {
    final ThreadFragment2$34 parent;
    final Emitter emitter;

    ThreadFragment2$34$1(ThreadFragment2$34 parent, Emitter emitter)
    {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.emitter.onError(new TkRxException("Cancel Delete Topic"));
        return;
    }
}
