package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Joins a forum: runs the login flow of ForumLoginHelper in its registration mode.
 */
public final class ForumRegisterHelper {
    private final Activity activity;
    private final ForumStatus forumStatus;

    public ForumRegisterHelper(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public void start() {
        ForumLoginHelper.newInstance(activity).loginWithAccount(forumStatus, null, 3);
    }
}
