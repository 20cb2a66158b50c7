/*
 * Holds an activity together with its current forum status; setForumStatus and update both replace
 * the status and nothing else.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;

public final class ForumActivityHolder {
    private Activity activity;
    private ForumStatus forumStatus;

    public ForumActivityHolder(Activity activity,
                               ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public final void setForumStatus(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    public final void update(ForumStatus forumStatus) {
        setForumStatus(forumStatus);
    }
}
