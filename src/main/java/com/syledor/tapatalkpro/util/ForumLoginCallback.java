/*
 * Continues a forum load started for a topic. On success it opens the topic's share link through
 * TopicActionHelper.openTopicLink with the loaded status. On failure it only dismisses the
 * helper's progress dialog, which must already have been shown.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumActionListener;
import com.syledor.tapatalkpro.bean.ForumStatus;

final class ForumLoginCallback implements ForumActionListener {
    final TopicActionHelper topicHelper;

    ForumLoginCallback(TopicActionHelper topicActionHelper) {
        this.topicHelper = topicActionHelper;
    }

    @Override
    public final void onFailure(int resultCode, String resultText) {
        this.topicHelper.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(ForumStatus status) {
        this.topicHelper.openTopicLink(status);
    }
}
