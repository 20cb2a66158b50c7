/*
 * Checks AppPrefs for an earlier auto-follow of this author on this forum. If there is none, it
 * follows through FollowUserAction in silent mode and passes Boolean.TRUE to the optional result
 * once the follow callback fires.
 */
package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.AppPrefs;

import rx.functions.Action1;

/**
 * Follows an author silently after a like or a quote, once per author, and reports the new state.
 */
public class AutoFollowHelper {

    public static void follow(Context context, ForumStatus forumStatus, String userId, String userName, String auid,
                              boolean isTid, final Action1<Boolean> result) {
        // For an author already auto-followed this returns early, and result is never called.
        if (AppPrefs.hasAutoFollowed(context, auid, forumStatus.getForumId(), userId))
            return;
        new FollowUserAction(context, forumStatus).sendFollow(forumStatus.getForumId(), userId, auid, userName, 0,
                forumStatus.getUserId(), true, new FollowCallback() {
                    @Override
                    public void onFollowed() {
                        if (result != null)
                            result.call(Boolean.TRUE);
                    }
                });
    }
}
