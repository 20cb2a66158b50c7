/*
 * Picks which delete dialog stream to use: false gives the plain confirmation, true the dialog
 * with a reason field and a delete-type choice.
 */
package com.syledor.tapatalkpro.forum.thread;

import rx.functions.Func1;

final class TopicDeleteOptionsFunc implements Func1 {
    final ThreadFragment2 fragment;

    TopicDeleteOptionsFunc(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o)
    {
        // The input must be a non-null Boolean.
        if (!((Boolean) o).booleanValue()) {
            return this.fragment.createTopicDeleteObservable();
        } else {
            return this.fragment.createTopicDeleteOptionsObservable();
        }
    }
}
