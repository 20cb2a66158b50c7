package com.syledor.tapatalkpro.action.subscribe;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;

import java.util.HashSet;
import java.util.Set;

/**
 * Bookmarks a topic on this device ("bookmarked_topics_<forum id>").
 */
public class TopicBookmarkAction {
    private final Context context;

    public TopicBookmarkAction(Context context) {
        this.context = context;
    }

    private void update(TapatalkForum forum, String topicId, boolean add) {
        String key = "bookmarked_topics_" + forum.getId();
        Set<String> ids = new HashSet<>(AppPrefs.getPrefs(context).getStringSet(key, new HashSet<String>()));
        if (add)
            ids.add(topicId);
        else
            ids.remove(topicId);
        AppPrefs.getPrefs(context).edit().putStringSet(key, ids).apply();
    }

    public void add(TapatalkForum forum, String topicId) {
        update(forum, topicId, true);
    }

    public void remove(TapatalkForum forum, String topicId) {
        update(forum, topicId, false);
    }
}
