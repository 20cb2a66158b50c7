package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.IntStringPair;

import rx.functions.Func1;

/**
 * Turns the dialog's delete choice (mode and reason) into the request observable.
 */
final class ThreadFragment2$30 implements Func1 {
    final ThreadFragment2 fragment;

    ThreadFragment2$30(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o)
    {
        return ThreadFragment2.createDeleteObservable(this.fragment, ((IntStringPair) o));
    }
}
