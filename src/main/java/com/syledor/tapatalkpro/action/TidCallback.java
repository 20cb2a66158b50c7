package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Told of the topic that the forum wants a user to read right after signing in.
 */
public interface TidCallback {
    void onTopicReady(ForumStatus forumStatus, String topicId);
}
