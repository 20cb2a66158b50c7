/*
 * Receives the forum status that RequiredFieldRegisterFragment loads in the background. A
 * delivered status hides the progress, is stored on the fragment and triggers setupFields to build
 * the form. An error hides the progress and finishes the host activity, and any exception raised
 * while doing so is ignored.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.ForumStatus;

import rx.Subscriber;

final class RegisterStatusSubscriber extends Subscriber {
    final RequiredFieldRegisterFragment owner;

    RegisterStatusSubscriber(RequiredFieldRegisterFragment fragment) {
        owner = fragment;
    }

    public final void onCompleted() {
    }

    public final void onError(Throwable throwable) {
        try {
            if (owner.activity instanceof ForumLoader)
                ((ForumLoader) owner.activity).hideProgress();
            if (owner.activity != null && !owner.activity.isFinishing())
                owner.activity.finish();
        } catch (Exception e) {
        }
    }

    public final void onNext(Object forumStatus) {
        forumStatus = (ForumStatus) forumStatus;
        if (owner.activity instanceof ForumLoader)
            ((ForumLoader) owner.activity).hideProgress();
        owner.forumStatus = ((ForumStatus) (forumStatus));
        owner.setupFields();
    }
}
