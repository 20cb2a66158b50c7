/*
 * Carries out a confirmed unfollow: in interest mode it drops the tag from local storage and
 * unfollows it, and otherwise it removes the forum locally, marks it unfollowed and clears its
 * follow flag. Either way it then refreshes the feed and closes the settings activity.
 */
package com.syledor.tapatalkpro.settings;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.action.ForumNavigator;
import com.syledor.tapatalkpro.action.TagFollowAction;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.InterestTagManager;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.EventPoster;

final class UnfollowConfirmListener implements android.content.DialogInterface.OnClickListener {

    final FeedSettingsFragment fragment;

    UnfollowConfirmListener(FeedSettingsFragment feedSettingsFragment) {
        fragment = feedSettingsFragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.interestMode) {
            if (fragment.interestTag != null) {
                TagFollowAction followAction = new TagFollowAction(fragment.activity);
                // The tag is removed from local storage before the unfollow request is sent.
                InterestTagManager.removeTag(fragment.activity, fragment.interestTag);
                followAction.unfollowTag(fragment.interestTag.getTag());
            }
        } else if (fragment.forum != null) {
            // Three separate records change for the forum: the follow store, the navigator's
            // following state and the follow flag in AppPrefs.
            FollowStore.removeForum(fragment.activity, fragment.forum);
            (new ForumNavigator(fragment.activity)).setFollowing(fragment.forum, false, null);
            AppPrefs.setForumFollowState(fragment.activity, fragment.forum.getId().intValue(), false);
        }
        // Runs even when both objects were null, so the feed still refreshes and the activity
        // still closes.
        EventPoster.refreshFeedList();
        fragment.activity.finish();
    }
}
