/*
 * Creation callback for an Observable that asks the user to confirm topic deletion with a
 * non-cancelable dialog; submit emits the request through TopicDeleteConfirmListener and cancel
 * goes to TopicDeleteCancelListener, both holding the same emitter.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

import rx.Emitter;
import rx.functions.Action1;

final class TopicDeleteOnSubscribe implements Action1 {
    final ThreadFragment2 fragment;

    TopicDeleteOnSubscribe(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        Emitter emitter = ((Emitter) o);
        // Not cancelable, so back or an outside tap cannot close it and the stream only moves on
        // through a button.
        new AlertDialog.Builder(this.fragment.activity).setTitle(this.fragment.activity.getString(R.string.delete_topic)).setCancelable(false).setPositiveButton(R.string.submit, new TopicDeleteConfirmListener(this, emitter)).setNegativeButton(R.string.cancel, new TopicDeleteCancelListener(this, emitter)).show();
        return;
    }
}
