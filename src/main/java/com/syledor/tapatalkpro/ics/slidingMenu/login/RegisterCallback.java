/*
 * Receives the outcome of the registration request sent by attemptRegister. It hides the progress
 * shown before sending. On failure it shows the error message as a toast when one is given, and
 * success needs nothing further here.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.StringUtils;

final class RegisterCallback implements LoginCallback {
    final RequiredFieldRegisterFragment owner;

    RegisterCallback(RequiredFieldRegisterFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onLoginResult(boolean success, ForumStatus forumStatus, String errorMessage, String extraMessage,
            boolean extraFlag) {
        if (owner.activity instanceof ForumLoader)
            ((ForumLoader) owner.activity).hideProgress();
        if (!success && !StringUtils.isEmpty(errorMessage))
            StringUtils.showToast(owner.activity, errorMessage);
    }
}
