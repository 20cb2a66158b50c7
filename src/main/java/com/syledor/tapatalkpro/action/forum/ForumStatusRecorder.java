package com.syledor.tapatalkpro.action.forum;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

/** Keeps a forum status that another forum's page loaded, so that later screens find it. */
public class ForumStatusRecorder {
    public ForumStatusRecorder(Context context) {
    }

    public void record(ForumStatus status) {
        if (status != null) {
            ForumStatusManager.getInstance().cacheStatus(status);
            ForumCache.save(status.tapatalkForum);
        }
    }
}
