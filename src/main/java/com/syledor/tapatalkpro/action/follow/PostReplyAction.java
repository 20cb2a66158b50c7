package com.syledor.tapatalkpro.action.follow;

import android.content.Context;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.action.SubscribeTopicAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.AppPrefs;

import java.util.HashSet;

/**
 * Follows a topic for push notifications ("push_topics_<forum id>" keeps the followed topic ids
 * for the push service), and subscribes to a topic on the forum after a reply or a like.
 */
public class PostReplyAction {
    private final Context context;
    private final ForumStatus forumStatus;

    public PostReplyAction(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public static boolean isFollowed(Context context, String forumId, String topicId) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("push_topics_" + forumId, new HashSet<String>()).contains(topicId);
    }

    public void followTopic(int forumId, String userId, String topicId, String source) {
        AppPrefs.updateIdSet(context, "push_topics_" + forumId, topicId, true);
    }

    public void unfollowTopic(String forumId, String topicId) {
        AppPrefs.updateIdSet(context, "push_topics_" + forumId, topicId, false);
    }

    /** Auto-subscription: the forum subscription (mode 0 or 1) and the push follow. */
    public void execute(int forumId, String userId, String topicId, Integer mode, String source) {
        new SubscribeTopicAction(context, forumStatus).subscribe(topicId, mode, source);
        followTopic(forumId, userId, topicId, source);
    }
}
