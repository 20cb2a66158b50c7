package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

import rx.Emitter;
import rx.functions.Action1;

/**
 * A short delete confirmation with only Submit and Cancel. It is not cancelable, so one of the two
 * buttons always ends the emitter.
 */
final class ThreadFragment2$34 implements Action1 {
    final ThreadFragment2 fragment;

    ThreadFragment2$34(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        Emitter emitter = ((Emitter) o);
        new AlertDialog.Builder(this.fragment.activity).setTitle(this.fragment.activity.getString(R.string.delete_topic)).setCancelable(false).setPositiveButton(R.string.submit, new ThreadFragment2$34$2(this, emitter)).setNegativeButton(R.string.cancel, new ThreadFragment2$34$1(this, emitter)).show();
        return;
    }
}
