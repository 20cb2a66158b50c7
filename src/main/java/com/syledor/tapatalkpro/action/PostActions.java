package com.syledor.tapatalkpro.action;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.thread.OpenThreadBuilder;

/**
 * Opens a topic, or a topic at one post, from a feed card, a search result or a quote.
 */
public class PostActions {

    /** openMode as in OpenThreadBuilder: 1 first page, 4 by post, 6 the user's setting. */
    public static void openTopic(Activity activity, Topic topic, String channel, String source, int openMode) {
        int forumId = 0;
        try {
            forumId = Integer.parseInt(topic.getTapatalkForumId());
        } catch (NumberFormatException e) {
        }
        ForumStatus forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
        open(activity, topic, forumStatus, forumId, channel, source, openMode);
    }

    public static void openPost(Activity activity, Topic topic, ForumStatus forumStatus, String channel, String source, int openMode) {
        open(activity, topic, forumStatus, forumStatus == null ? 0 : forumStatus.getId(), channel, source, openMode);
    }

    private static void open(Activity activity, Topic topic, ForumStatus forumStatus, int forumId, String channel, String source, int openMode) {
        OpenThreadBuilder builder = new OpenThreadBuilder(activity, forumId, openMode).setTopic(topic)
                .setAdsChannel(channel).setSource(source);
        if (forumStatus != null)
            builder.setForum(forumStatus.tapatalkForum);
        builder.open();
    }
}
