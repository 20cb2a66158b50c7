/*
 * Runs off the main thread, reads the following list from its owner's cache using the same key
 * that FollowingListCache.buildCacheKey builds, and passes the value to the UserSearchHandler as a
 * Message's obj.
 */
package com.syledor.tapatalkpro.util;

import android.os.Message;

import java.util.List;

final class FollowingListLoader implements Runnable {
    final FollowingListCache owner;
    final String firstKeyPart;
    final String secondKeyPart;
    final UserSearchHandler handler;

    FollowingListLoader(FollowingListCache parent, String a, String b, UserSearchHandler h) {
        this.owner = parent;
        this.firstKeyPart = a;
        this.secondKeyPart = b;
        this.handler = h;
    }

    public final void run() {
        try {
            // If the cache read throws or the value is not a List, the exception is printed and no
            // message is sent, so the handler hears nothing.
            List followingUsers = (List) owner.cache.get(FollowingListCache.buildCacheKey(this.firstKeyPart, this.secondKeyPart));
            Message msg = new Message();
            msg.obj = followingUsers;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
