/*
 * Adapts an AccountInfoListener to an AccountInfoCallback. A successful fetch passes its
 * PrefetchAccountInfo through, and any LoginError becomes a null result, so the callback handles
 * both outcomes in one method.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.action.error.LoginError;
import com.syledor.tapatalkpro.ics.slidingMenu.login.AccountInfoListener;

final class AccountInfoForwarder implements AccountInfoListener {

    final ForumLoginFragment fragment;
    final AccountInfoCallback callback;

    AccountInfoForwarder(ForumLoginFragment fragment, AccountInfoCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onFailure(LoginError error) {
        // The error is dropped, so the callback must treat null as a failed fetch.
        callback.onAccountInfo(null);
    }

    @Override
    public final void onSuccess(PrefetchAccountInfo info) {
        callback.onAccountInfo(info);
    }
}
