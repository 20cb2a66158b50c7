package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Tells the user that an author (by account id, or by forum user id) is no longer followed.
 */
public class UnfollowNotifier {

    public static void notifyTidUnfollowed(Context context, int auid, String userName) {
        FollowNotifier.notifyUnfollowed(context, userName);
    }

    public static void notifyForumUserUnfollowed(Context context, ForumStatus forumStatus, int userId, String userName) {
        FollowNotifier.notifyUnfollowed(context, userName);
    }
}
