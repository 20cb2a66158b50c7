/*
 * Ends the connect chain started by LoginResultHandler. When the flatMap completes, whether or not
 * connect ran, it calls onLoadStart and then finishLogin, because skipLoginSuccess returns false.
 * Values and errors are ignored, so an error never reaches finishLogin.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.ForumStatus;

import rx.Subscriber;

final class LoginCompletedSubscriber extends Subscriber {

    final LoginResultHandler parent;
    final ForumStatus status;

    LoginCompletedSubscriber(LoginResultHandler pr, ForumStatus forumStatus) {
        parent = pr;
        status = forumStatus;
    }

    @Override
    public final void onCompleted() {
        ((ForumLoader) parent.fragment.activity).onLoadStart();
        if (!parent.fragment.skipLoginSuccess(status)) {
            parent.fragment.finishLogin();
        }

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onNext(Object value) {

    }

}
