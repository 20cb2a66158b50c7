package com.syledor.tapatalkpro.policy;

import android.app.Activity;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.tapatalk.outlawstarnexus.R;

/**
 * Fills the line under a registration form that names the forum whose rules the user accepts.
 */
public final class PolicyTextHelper {
    private PolicyTextHelper() {
    }

    public static void setupPolicyText(Activity activity, TextView policyText, ForumStatus forumStatus) {
        if (activity == null || policyText == null || forumStatus == null || forumStatus.tapatalkForum == null) {
            return;
        }
        policyText.setText(activity.getString(R.string.forum_policy_text, forumStatus.tapatalkForum.getName()));
    }
}
