/*
 * Keeps a per-forum set of bookmarked topic ids through AppPrefs, keyed by the forum's id. add
 * passes true to updateIdSet, and remove passes false for the same key.
 */
package com.syledor.tapatalkpro.action.subscribe;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;

/**
 * Bookmarks a topic on this device ("bookmarked_topics_<forum id>").
 */
public class TopicBookmarkAction {
    private final Context context;

    public TopicBookmarkAction(Context context) {
        this.context = context;
    }

    public void add(TapatalkForum forum, String topicId) {
        AppPrefs.updateIdSet(context, "bookmarked_topics_" + forum.getId(), topicId, true);
    }

    public void remove(TapatalkForum forum, String topicId) {
        AppPrefs.updateIdSet(context, "bookmarked_topics_" + forum.getId(), topicId, false);
    }
}
