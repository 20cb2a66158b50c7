/*
 * Handles the TopicLoader result started by TopicActionHelper.loadTopicForEdit. On success it
 * closes the helper's progress dialog and opens CreateTopicActivity with extras built from the
 * helper's topic, the forum status and the loaded topic. On failure it shows the result text as a
 * short toast and closes the dialog. Both paths call dismiss on the helper's progressDialog, so
 * that dialog must have been shown before the load started.
 */
package com.syledor.tapatalkpro.util;

import android.content.Intent;
import android.widget.Toast;

import com.syledor.tapatalkpro.action.topic.TopicLoadCallback;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;

final class CreateTopicCallback implements TopicLoadCallback {
    final ForumStatus forumStatus;
    final TopicActionHelper topicHelper;

    CreateTopicCallback(TopicActionHelper topicActionHelper, ForumStatus forumStatus) {
        this.topicHelper = topicActionHelper;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onTopicLoaded(Topic editTopic) {
        this.topicHelper.progressDialog.dismiss();
        Intent modifyIntent = new Intent(this.topicHelper.activity, CreateTopicActivity.class);
        modifyIntent.putExtra("modifytype", 38);
        modifyIntent.putExtra("topicid", this.topicHelper.topic.getId());
        modifyIntent.putExtra("tapatalk_forum_id", this.forumStatus.getId());
        modifyIntent.putExtra("subforum_id", this.topicHelper.topic.getForumId());
        modifyIntent.putExtra("countdown", 0);
        // The upload permission is the only value read from the freshly loaded topic; both ids
        // come from the helper's own topic and from the ForumStatus passed to the constructor.
        modifyIntent.putExtra("canUpload", editTopic.isCanUpload());
        CreateTopicActivity.launch(this.topicHelper.activity, modifyIntent, this.forumStatus, 0);
    }

    @Override
    public final void onLoadFailed(boolean isSuccess, String resultText) {
        Toast.makeText(this.topicHelper.activity, resultText, Toast.LENGTH_SHORT).show();
        this.topicHelper.progressDialog.dismiss();
    }
}
