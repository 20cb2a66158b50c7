package com.syledor.tapatalkpro.action.forum;

import android.content.Context;

import com.syledor.tapatalkpro.action.topic.SubforumFetchAction;
import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Refreshes the forum's stored subforums in the background (through SubforumFetchAction); the
 * list arrives as the "...|get_forum" event.
 */
public class LiteModeAction {
    private final Context context;

    public LiteModeAction(Context context) {
        this.context = context;
    }

    public static void update(Context context, ForumStatus forumStatus, boolean withDescription, boolean b, boolean c) {
        SubforumFetchAction.fetch(context, forumStatus, withDescription, b, c);
    }

    public void execute(Context context, ForumStatus forumStatus, boolean b) {
        SubforumFetchAction.fetch(context, forumStatus, true, b, false);
    }
}
