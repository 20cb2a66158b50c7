package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.util.StringUtils;

import rx.Subscriber;

/**
 * Opens each emitted link string in the context of this forum and topic. Errors are ignored, so a
 * failed lookup opens nothing.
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
