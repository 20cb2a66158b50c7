package com.syledor.tapatalkpro.action.reply;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.EventPoster;

/**
 * Tells the other screens that a reply was posted: the subforum of the topic is updated.
 */
public class ReplyNotifier {
    private final Context context;

    public ReplyNotifier(Context context) {
        this.context = context;
    }

    public void onReplied(ForumStatus forumStatus, Topic topic, String forumId) {
        EventPoster.postSubforumUpdate(String.valueOf(forumStatus.getId()), forumId, 0);
    }
}
