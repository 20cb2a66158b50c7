package com.syledor.tapatalkpro.ui;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;

/**
 * Ties a thread screen to the forum it shows; made anew each time the topic is (re)loaded.
 */
public class ThreadUiController {
    public final ThreadFragment fragment;
    public final ForumStatus forumStatus;

    public ThreadUiController(ThreadFragment fragment, ForumStatus forumStatus) {
        this.fragment = fragment;
        this.forumStatus = forumStatus;
    }
}
