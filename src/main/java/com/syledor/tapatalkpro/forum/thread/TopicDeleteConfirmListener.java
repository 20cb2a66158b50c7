/*
 * Submit button of the plain delete-topic dialog: emits a request with code 1 and no message, then
 * completes the stream, so the delete goes on with no reason text.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.bean.IntStringPair;

import rx.Emitter;

final class TopicDeleteConfirmListener implements DialogInterface.OnClickListener {
    final TopicDeleteOnSubscribe parent;
    final Emitter emitter;

    TopicDeleteConfirmListener(TopicDeleteOnSubscribe parent, Emitter emitter)
    {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        IntStringPair deleteRequest = new IntStringPair(1, null);
        this.emitter.onNext(deleteRequest);
        this.emitter.onCompleted();
        return;
    }
}
