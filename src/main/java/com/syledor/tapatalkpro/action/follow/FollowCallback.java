package com.syledor.tapatalkpro.action.follow;

/**
 * Told when a follow request went through.
 */
public interface FollowCallback {
    void onFollowed();
}
