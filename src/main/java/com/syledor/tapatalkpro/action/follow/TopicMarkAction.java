package com.syledor.tapatalkpro.action.follow;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;

import java.util.HashSet;
import java.util.Set;

/**
 * Marks a topic unread or favourite on this device ("unread_topics_<forum id>",
 * "favorite_topics_<forum id>").
 */
public class TopicMarkAction {
    private final Context context;

    public TopicMarkAction(Context context) {
        this.context = context;
    }

    private void add(String key, String topicId) {
        Set<String> ids = new HashSet<>(AppPrefs.getPrefs(context).getStringSet(key, new HashSet<String>()));
        ids.add(topicId);
        AppPrefs.getPrefs(context).edit().putStringSet(key, ids).apply();
    }

    public void markUnread(TapatalkForum forum, String topicId) {
        add("unread_topics_" + forum.getId(), topicId);
    }

    public void markFavorite(TapatalkForum forum, String topicId) {
        add("favorite_topics_" + forum.getId(), topicId);
    }
}
