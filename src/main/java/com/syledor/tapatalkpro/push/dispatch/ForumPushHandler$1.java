package com.syledor.tapatalkpro.push.dispatch;

import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

/**
 * Relays the forum-list load result back to ForumPushHandler so the notification can be shown once
 * the forum is known.
 */
final class ForumPushHandler$1 implements ForumListCallback
{
    final ForumPushHandler handler;

    ForumPushHandler$1(final ForumPushHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onForumsLoaded(final ArrayList<TapatalkForum> arrayList) {
        // An empty list leaves the handler's forum unset, and no notification is shown.
        if (arrayList.size() > 0) {
            this.handler.forum = arrayList.get(0);
            this.handler.showNotification();
        }
    }
}
