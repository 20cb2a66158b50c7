/*
 * Flat-maps the connect dialog's boolean answer. True starts ForumLoginAction.connect for the
 * fragment's forum status and returns its observable; false returns an empty observable that
 * completes at once.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.action.ForumLoginAction;

import rx.Observable;
import rx.functions.Func1;

final class ForumLoginFunc implements Func1 {

    final ForumLoginFragment fragment;

    ForumLoginFunc(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object value) {
        Boolean valid = (Boolean) value;
        Observable result;
        if (valid) {
            ((ForumLoader) fragment.activity).onLoadComplete(new String[0]);
            result = (new ForumLoginAction(fragment.activity)).connect(fragment.forumStatus);
        } else {
            result = Observable.empty();
        }

        return result;
    }
}
