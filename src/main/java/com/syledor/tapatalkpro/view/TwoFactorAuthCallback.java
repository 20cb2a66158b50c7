/*
 * Receives the outcome of the two-factor code dialog: submitted code and auto-login choice, or
 * cancellation.
 */
package com.syledor.tapatalkpro.view;

public interface TwoFactorAuthCallback {
    void onSubmit(String password, boolean autoLogin);

    void onCancel();
}
