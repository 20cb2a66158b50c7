/*
 * Adds a topic id to one of two per-forum id sets kept through AppPrefs: markUnread adds it to the
 * unread set and markFavorite to the favourite set, each keyed by the forum's id. Neither method
 * removes an id.
 */
package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Marks a topic unread or favourite on this device ("unread_topics_<forum id>",
 * "favorite_topics_<forum id>").
 */
public class TopicMarkAction {
    private final Context context;

    public TopicMarkAction(Context context) {
        this.context = context;
    }

    public void markUnread(TapatalkForum forum, String topicId) {
        AppPrefs.updateIdSet(context, "unread_topics_" + forum.getId(), topicId, true);
    }

    public void markFavorite(TapatalkForum forum, String topicId) {
        AppPrefs.updateIdSet(context, "favorite_topics_" + forum.getId(), topicId, true);
    }
}
