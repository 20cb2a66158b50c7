/*
 * Deletes a topic through a TopicModerateAction built once per instance. The method name, the
 * "moderate_delete" tag, the mode and the listener go to call, followed by the request parameters.
 */
package com.syledor.tapatalkpro.action.topic;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Deletes a topic (m_delete_topic; mode 1 soft, 2 hard) with a reason.
 */
public class DeleteTopicAction {
    private final TopicModerateAction action;

    public DeleteTopicAction(Context context, ForumStatus forumStatus) {
        action = new TopicModerateAction(context, forumStatus);
    }

    public void deleteTopic(String topicId, String reason, int mode, TopicActionListener listener) {
        // The parameters are the topic id, the mode again and the reason bytes. A null reason is
        // sent as an empty byte array.
        action.call("m_delete_topic", "moderate_delete", mode, listener, topicId, mode, reason == null ? new byte[0] : reason.getBytes());
    }
}
