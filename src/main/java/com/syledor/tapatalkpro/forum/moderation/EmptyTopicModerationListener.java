/*
 * A TopicModerationListener that reacts to nothing: every callback returns false and
 * onRefreshNeeded is empty, so TopicModerator's refresh requests have no effect and only the Topic
 * objects themselves change.
 */
package com.syledor.tapatalkpro.forum.moderation;

import android.support.annotation.NonNull;

import com.syledor.tapatalkpro.bean.Topic;

public class EmptyTopicModerationListener implements TopicModerationListener {
    @Override
    public boolean onTopicDeleted(@NonNull Topic topic, int deleteType) {
        return false;
    }

    @Override
    public boolean onStickChanged(@NonNull Topic topic, boolean sticky) {
        return false;
    }

    @Override
    public boolean onTopicUpdated(@NonNull Topic topic) {
        return false;
    }

    @Override
    public void onRefreshNeeded() {

    }
}
