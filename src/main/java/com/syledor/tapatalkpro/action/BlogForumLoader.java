/*
 * Asks ForumStatusManager for the forum's status on the io scheduler and delivers it on the main
 * thread. The activity's bindToLifecycle transformer ends the subscription at the matching
 * lifecycle event, so the callback does not fire after that point. Each emitted status goes to
 * onForumLoaded, and an error goes to onForumError.
 */
package com.syledor.tapatalkpro.action;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads the configuration of the forum that a blog post belongs to, for the blog screen. */
public class BlogForumLoader {
    private final BaseActivity activity;
    private final TapatalkForum forum;

    public BlogForumLoader(BaseActivity activity, TapatalkForum forum) {
        this.activity = activity;
        this.forum = forum;
    }

    public void loadForumStatus(final ForumStatusCallback callback) {
        ForumStatusManager.getInstance().fetchStatus(activity, forum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(activity.<ForumStatus>bindToLifecycle())
                .subscribe(new Subscriber<ForumStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's message may be null; it is passed on as it is.
                        callback.onForumError(e.getMessage());
                    }

                    @Override
                    public void onNext(ForumStatus status) {
                        callback.onForumLoaded(status);
                    }
                });
    }
}
