package com.syledor.tapatalkpro.action;

/**
 * Result of SilentEmailAction.confirmEmail: whether the email is now confirmed.
 */
public interface SilentEmailCallback {
    void onResult(boolean confirmed);
}
