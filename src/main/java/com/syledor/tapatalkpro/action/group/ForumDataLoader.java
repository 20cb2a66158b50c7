package com.syledor.tapatalkpro.action.group;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

import rx.Observable;

/** Loads a followed forum's status (and so its configuration), e.g. right after following it. */
public class ForumDataLoader {
    private final Context context;
    private final TapatalkForum forum;

    public ForumDataLoader(Context context, TapatalkForum forum) {
        this.context = context;
        this.forum = forum;
    }

    public Observable<ForumStatus> load(boolean reload) {
        return ForumStatusManager.getInstance().fetchStatus(context, forum);
    }
}
