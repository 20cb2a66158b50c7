/*
 * Takes the result of renewing an expired login, which ThreadLoadResultSubscriber starts, and then
 * loads the thread's first posts. onCompleted has nothing to do.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;

import rx.Subscriber;

final class LoginRetrySubscriber extends Subscriber
{
    final ThreadLoadResultSubscriber owner;

    LoginRetrySubscriber(ThreadLoadResultSubscriber owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCompleted()
    {
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // A failed relogin still loads the posts, using the forum status the fragment already
        // holds.
        owner.threadFragment.loadInitialPosts();
    }

    @Override
    public final void onNext(Object value)
    {
        ForumStatus forumStatus = (ForumStatus)value;
        // The status is replaced before loadInitialPosts so the load uses the renewed login.
        owner.threadFragment.forumStatus = forumStatus;
        owner.threadFragment.loadInitialPosts();
    }
}
