/*
 * Forwards unfollow tips to UnfollowNotifier, passing 0 and the user name, for an unfollow made
 * from a topic or from a forum.
 */
package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * The tip shown after the user stops following an author.
 */
public class FollowActionHelper {

    public static void showTip(Context context, String auid, String userName) {
        UnfollowNotifier.notifyTidUnfollowed(context, 0, userName);
    }

    public static void showTipForForum(Context context, ForumStatus forumStatus, String userId, String userName) {
        UnfollowNotifier.notifyForumUserUnfollowed(context, forumStatus, 0, userName);
    }
}
