/*
 * Receives the result of ForumLoginHelper.loginWithParams. On success it saves the user session,
 * then either finishes at once or first asks whether to connect the accounts. It asks only for a
 * verified, logged-in Tapatalk ID on a stage-one forum whose prefetch found no user and whose
 * forum account is not bound. On failure it passes the texts to handleLoginFailure.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.action.UserSessionSaver;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.ConnectTidPrefs;
import com.syledor.tapatalkpro.util.StringUtils;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

final class LoginResultHandler implements LoginCallback {

    final ForumLoginFragment fragment;

    LoginResultHandler(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginResult(boolean success, ForumStatus actualForum, String errorResultText, String responseText, boolean needSubmitRegister) {
        boolean askToConnect = false;
        // Views and loading state are reset before branching, so both outcomes start from the same
        // screen state.
        fragment.resetViews();
        fragment.dismissLoading();
        if (success) {
            StringUtils.isSingleForumApp();

            (new UserSessionSaver(fragment.activity)).save(actualForum.getUserId());
            // All five conditions must hold; a null accountInfo, or one with hasUser set, skips
            // the prompt.
            if (actualForum.isTtgStage1() && AccountManager.getInstance().isLoggedIn()
                    && AccountManager.getInstance().isVerified() && fragment.accountInfo != null
                    && !fragment.accountInfo.hasUser &&
                    !actualForum.isHasBindTid()) {
                askToConnect = true;
            }

            // Offer to connect the forum account to the Tapatalk ID before finishing
            if (askToConnect && !ConnectTidPrefs.isTidValid(fragment.activity, actualForum.getId(), actualForum.getUserId())) {
                ForumLoginFragment f = fragment;
                // The prompt is also skipped when ConnectTidPrefs reports the forum id and user id
                // as valid. The chain runs from the dialog answer through ForumLoginFunc to
                // LoginCompletedSubscriber, which calls finishLogin once the stream completes.
                Action1 action = new ConnectTidDialogAction(f);
                Observable.create(action, Emitter.BackpressureMode.BUFFER).flatMap(new
                        ForumLoginFunc(f)).subscribe(new LoginCompletedSubscriber(this, actualForum));
            } else if (!fragment.skipLoginSuccess(actualForum)) {
                fragment.finishLogin();
            }
        } else {
            fragment.handleLoginFailure(errorResultText, responseText, needSubmitRegister);
        }

    }
}
