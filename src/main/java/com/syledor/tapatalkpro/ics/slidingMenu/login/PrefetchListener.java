package com.syledor.tapatalkpro.ics.slidingMenu.login;

/**
 * Told when ForumLoginHelper has loaded fresh account info.
 */
public interface PrefetchListener {
    void onPrefetched(PrefetchAccountInfo info);
}
