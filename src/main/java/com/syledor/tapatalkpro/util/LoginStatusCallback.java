/*
 * After a forum loads for a user-feed topic under code 1, passes the loaded status to
 * TopicActionHelper.loadTopicForEdit. Failures are ignored, so on that path the progress dialog
 * the helper showed is not dismissed here.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumActionListener;
import com.syledor.tapatalkpro.bean.ForumStatus;

final class LoginStatusCallback implements ForumActionListener {
    final TopicActionHelper topicHelper;

    LoginStatusCallback(TopicActionHelper topicActionHelper) {
        this.topicHelper = topicActionHelper;
    }

    @Override
    public final void onFailure(int resultCode, String resultText) {
    }

    @Override
    public final void onSuccess(ForumStatus status) {
        this.topicHelper.loadTopicForEdit(status);
    }
}
