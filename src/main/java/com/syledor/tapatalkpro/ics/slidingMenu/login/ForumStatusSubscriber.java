/*
 * Receives the forum status loaded in onActivityCreated. onNext stores it on the fragment and runs
 * initLoginState, which builds the engine and wires the login views. onError calls onLoadStart on
 * a ForumLoader host and finishes the activity if it is not already finishing.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.ForumStatus;

import rx.Subscriber;

final class ForumStatusSubscriber extends Subscriber {

    final ForumLoginFragment fragment;

    ForumStatusSubscriber(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        // Any exception raised while closing the screen is swallowed, so the error path itself
        // does not throw.
        try {

            if (fragment.activity instanceof ForumLoader) {
                ForumLoader loader = (ForumLoader) fragment.activity;
                loader.onLoadStart();
            }
            if (fragment.activity != null && !fragment.activity.isFinishing()) {
                fragment.activity.finish();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onNext(Object value) {
        ForumStatus status = (ForumStatus) value;
        if (fragment.activity instanceof ForumLoader) {
            ((ForumLoader) fragment.activity).onLoadStart();
        }
        // The status must be stored before initLoginState, because that method reads forumStatus
        // to build the engine.
        fragment.forumStatus = status;
        fragment.initLoginState();
    }
}
