package com.syledor.tapatalkpro.ics.slidingMenu.login;

/**
 * Gets the loaded account info, or null when loading failed.
 */
interface AccountInfoCallback {
    void onAccountInfo(PrefetchAccountInfo info);
}
