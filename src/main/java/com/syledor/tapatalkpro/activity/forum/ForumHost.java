package com.syledor.tapatalkpro.activity.forum;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Callbacks a screen uses to reach the activity that hosts it.
 */
public interface ForumHost {
    void handleResult(int requestCode, Object obj);

    void finishHost();

    Activity getHostActivity();

    void refreshHost();

    ForumStatus getForumStatus();

    /** The link of the blog post that the host shows; hosts without blog posts ignore it. */
    default void onBlogUrl(String url) {
    }
}
