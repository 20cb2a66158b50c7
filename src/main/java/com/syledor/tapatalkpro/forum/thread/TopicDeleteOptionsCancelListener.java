/*
 * Cancel button of the delete-options dialog: signals an error on the emitter instead of a value,
 * so the delete chain stops and no request is sent.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.util.tk.TkRxException;

import rx.Emitter;

final class TopicDeleteOptionsCancelListener implements DialogInterface.OnClickListener {
    final TopicDeleteOptionsOnSubscribe parent;
    final Emitter emitter;

    TopicDeleteOptionsCancelListener(TopicDeleteOptionsOnSubscribe parent, Emitter emitter)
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
