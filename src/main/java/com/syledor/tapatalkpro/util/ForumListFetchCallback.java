/*
 * Receives the forums found by id for a user-feed topic in TopicActionHelper's open-link path
 * (code 6). It loads the first forum with ForumLoader and lets ForumLoginCallback open the topic
 * link. With no forums or a null first entry nothing more happens, and the progress dialog is not
 * dismissed by this class.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

final class ForumListFetchCallback implements ForumListCallback {
    final TopicActionHelper topicHelper;

    ForumListFetchCallback(TopicActionHelper topicActionHelper) {
        this.topicHelper = topicActionHelper;
    }

    @Override
    public final void onForumsLoaded(ArrayList<TapatalkForum> forums) {
        if (forums.size() > 0) {
            TapatalkForum tf = (TapatalkForum) forums.get(0);
            if (tf == null) {
                return;
            }
            new ForumLoader(this.topicHelper.activity, tf).loadForum(true, new ForumLoginCallback(this.topicHelper));
        }
    }
}
