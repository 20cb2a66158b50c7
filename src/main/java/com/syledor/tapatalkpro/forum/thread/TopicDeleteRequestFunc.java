/*
 * Maps each delete request pair to a new Observable that performs the delete through
 * TopicDeleteRequestOnSubscribe, buffering its emissions if the subscriber falls behind.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.IntStringPair;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

final class TopicDeleteRequestFunc implements Func1 {
    final ThreadFragment2 fragment;

    TopicDeleteRequestFunc(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o)
    {
        return Observable.create(new TopicDeleteRequestOnSubscribe(this.fragment, (IntStringPair) o), Emitter.BackpressureMode.BUFFER);
    }
}
