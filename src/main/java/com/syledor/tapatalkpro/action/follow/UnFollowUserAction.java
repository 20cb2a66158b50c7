/*
 * Stops following a forum user. sendUnfollow drops the stored follow record, sends the unfollow
 * through FollowUtils with a null callback, then calls the caller's callback straight away.
 * unfollow first clears the follow on every forum when no forum id is given, then runs
 * sendUnfollow.
 */
package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Stops following a forum user: clears the followed state that FollowUserAction stored.
 */
public class UnFollowUserAction {
    private final Context context;

    public UnFollowUserAction(Context context) {
        this.context = context;
    }

    public UnFollowUserAction(Context context, ForumStatus forumStatus) {
        this.context = context;
    }

    public void sendUnfollow(String forumId, String targetUserId, String targetAuid, FollowCallback callback) {
        AppPrefs.removeFollowedUser(context, targetAuid, forumId, targetUserId);
        com.syledor.tapatalkpro.directory.follow.FollowUtils.sendFollow(context, false, targetAuid, forumId, targetUserId, null);
        // onFollowed runs without any answer from sendFollow, because that call was given a null
        // callback.
        if (callback != null)
            callback.onFollowed();
    }

    /** Without a forum id, stops following the app user on every forum. */
    public void unfollow(String forumId, String currentUserId, String targetUserId, String targetAuid, FollowCallback callback) {
        // A null or empty forum id covers all forums. unfollowEverywhere runs first, and
        // sendUnfollow still runs afterwards with that same null or empty id.
        if (forumId == null || forumId.length() == 0) {
            com.syledor.tapatalkpro.directory.follow.FollowUtils.unfollowEverywhere(context, targetAuid);
        }
        sendUnfollow(forumId, targetUserId, targetAuid, callback);
    }
}
