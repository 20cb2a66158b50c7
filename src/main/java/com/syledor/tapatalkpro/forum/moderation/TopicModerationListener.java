package com.syledor.tapatalkpro.forum.moderation;

import android.support.annotation.NonNull;

import com.syledor.tapatalkpro.bean.Topic;

/**
 * Callbacks return true when they updated the display themselves; false makes TopicModerator call
 * onRefreshNeeded afterwards.
 */
public interface TopicModerationListener {
    /**
     * When topic is delete/undelete
     * @return updated or not
     */
    boolean onTopicDeleted(@NonNull Topic topic, int deleteType);

    /**
     * When topic is stick
     * @return updated or not
     */
    boolean onStickChanged(@NonNull Topic topic, boolean sticky);

    /**
     * When topic is updated
     * @return updated or not
     */
    boolean onTopicUpdated(@NonNull Topic topic);

    /**
     * Whole topic list update needed
     */
    void onRefreshNeeded();
}
