package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * The tip shown after the user follows a forum author.
 */
public class FollowTipHelper {

    public static void showFollowTip(Context context, ForumStatus forumStatus, String userId, String userName) {
        FollowNotifier.notifyFollowed(context, forumStatus, userId, userName);
    }
}
