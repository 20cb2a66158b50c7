/*
 * Shows a short Toast built from a string resource formatted with the author's name, one text for
 * a follow and one for an unfollow. Both must run on a thread that can show a Toast.
 */
package com.syledor.tapatalkpro.action.follow;

import android.content.Context;
import android.widget.Toast;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.tapatalk.outlawstarnexus.R;

/**
 * Tells the user that an author is now followed or no longer followed.
 */
public class FollowNotifier {

    public static void notifyFollowed(Context context, ForumStatus forumStatus, String userId, String userName) {
        Toast.makeText(context, context.getString(R.string.follow_user_tip, userName), Toast.LENGTH_SHORT).show();
    }

    public static void notifyUnfollowed(Context context, String userName) {
        Toast.makeText(context, context.getString(R.string.unfollow_user_tip, userName), Toast.LENGTH_SHORT).show();
    }
}
