package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.util.StringUtils;

import rx.Subscriber;

/**
 * Shares each emitted link string with this forum's topic. Errors are ignored, so a failed lookup
 * shares nothing.
 */
final class ShareTopicSubscriber extends Subscriber {
    final ThreadFragment2 fragment;

    ShareTopicSubscriber(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted()
    {
        return;
    }

    @Override
    public void onError(Throwable e)
    {
        return;
    }

    @Override
    public void onNext(Object o)
    {
        LinkHandler.openLink(this.fragment.activity, this.fragment.forumStatus, ((String) o), this.fragment.topic, "", StringUtils.getLinkTag(), false);
        return;
    }
}
