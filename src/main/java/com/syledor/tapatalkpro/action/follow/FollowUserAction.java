/*
 * Records a follow in AppPrefs first, then hands it to FollowUtils.sendFollow. The callback runs
 * once both calls return, and no result from them is checked. followForumUser and followUser only
 * adapt their arguments to sendFollow.
 */
package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Follows a forum user (by forum id and user id, and by account id when the user has one). The
 * followed state is kept in AppPrefs, where AppPrefs.isFollowedUser reads it.
 */
public class FollowUserAction {
    private final Context context;

    public FollowUserAction(Context context) {
        this.context = context;
    }

    public FollowUserAction(Context context, ForumStatus forumStatus) {
        this.context = context;
    }

    public void sendFollow(String forumId, String targetUserId, String targetAuid, String targetName, int type,
                           Object currentUserId, boolean silent, FollowCallback callback) {
        // Writing the local record before the request lets FollowStatusChecker see the follow at
        // once.
        AppPrefs.setFollowedUser(context, targetAuid, forumId, targetUserId);
        com.syledor.tapatalkpro.directory.follow.FollowUtils.sendFollow(context, true, targetAuid, forumId, targetUserId, targetName);
        if (callback != null)
            callback.onFollowed();
    }

    public void followForumUser(String forumId, String targetUserId, String targetAuid, String targetName, int currentUserId,
                                String currentUserName, boolean silent, FollowCallback callback) {
        sendFollow(forumId, targetUserId, targetAuid, targetName, 0, String.valueOf(currentUserId), silent, callback);
    }

    public void followUser(UserBean user, boolean silent, FollowCallback callback) {
        // The UserBean's numeric ids are turned into strings, and the current user is passed as an
        // empty string.
        sendFollow(String.valueOf(user.getFid()), String.valueOf(user.getFuid()), String.valueOf(user.getAuid()),
                user.getForumUsername(), 0, "", silent, callback);
    }
}
