package com.syledor.tapatalkpro.action;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * The like and thank actions of one screen, bound to its activity and forum.
 */
public class PostActions2 {
    public final Activity activity;
    public final ForumStatus forumStatus;

    public PostActions2(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }
}
