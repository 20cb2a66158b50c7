package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.Topic;

import rx.Observable;
import rx.functions.Func1;

/**
 * Hands on the topic holding only the new replies, keeping the reply count the screen has already
 * raised for the reply just sent.
 */
final class NewReplyItemsFunc implements Func1<Object, Observable<Topic>> {
    final ThreadFragment2 threadFragment;

    NewReplyItemsFunc(ThreadFragment2 threadFragment) {
        this.threadFragment = threadFragment;
    }

    @Override
    public Observable<Topic> call(Object value) {
        Topic topic = (Topic) value;
        if (topic.getReplyCount() < threadFragment.topic.getReplyCount())
            topic.setReplyCount(threadFragment.topic.getReplyCount());
        return Observable.just(topic);
    }
}
