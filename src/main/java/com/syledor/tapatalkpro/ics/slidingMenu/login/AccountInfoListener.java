/*
 * A callback pair for an account lookup: onSuccess receives the parsed info, and onFailure
 * receives a LoginError carrying the forum's message.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tapatalkpro.action.error.LoginError;

/**
 * Result of AccountInfoLoader.load.
 */
public interface AccountInfoListener {
    void onSuccess(PrefetchAccountInfo info);

    void onFailure(LoginError error);
}
