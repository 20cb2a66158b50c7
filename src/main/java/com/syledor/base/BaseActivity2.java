package com.syledor.base;

import android.os.Bundle;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

import rx.Observable;
import rx.functions.Action1;

/**
 * A screen that works on one forum. The forum comes in the intent ("tapatalkforum" or "forum",
 * and "tapatalk_forum_id"); its status is taken from ForumStatusManager or loaded from the forum.
 */
public class BaseActivity2 extends BaseActivity {
    public TapatalkForum tapatalkForum;
    public ForumStatus forumStatus;
    /** The forum's id as a string; null when the intent names no forum. */
    public String forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object forum = getIntent().getSerializableExtra("tapatalkforum");
        if (!(forum instanceof TapatalkForum)) forum = getIntent().getSerializableExtra("forum");
        if (forum instanceof TapatalkForum) tapatalkForum = (TapatalkForum) forum;
        int id = getIntent().getIntExtra("tapatalk_forum_id", 0);
        if (id == 0 && tapatalkForum != null && tapatalkForum.getId() != null) id = tapatalkForum.getId();
        if (id != 0) {
            forumId = String.valueOf(id);
            if (forumStatus == null) forumStatus = ForumStatusManager.getInstance().getStatus(id);
        }
        if (tapatalkForum == null && forumStatus != null) tapatalkForum = forumStatus.tapatalkForum;
    }

    public ForumStatus getForumStatus() {
        return forumStatus;
    }

    public TapatalkForum getTapatalkForum() {
        return tapatalkForum;
    }

    /** Loads the forum's status from the forum (config and login) and keeps it. */
    public Observable<ForumStatus> loadForumStatus(TapatalkForum forum) {
        tapatalkForum = forum;
        return ForumStatusManager.getInstance().fetchStatus(this, forum).doOnNext(new Action1<ForumStatus>() {
            @Override
            public void call(ForumStatus status) {
                forumStatus = status;
            }
        });
    }

    /** Loads the status of the forum with this id: this screen's forum, or one opened before. */
    public Observable<ForumStatus> loadForumStatus(String id) {
        TapatalkForum forum = tapatalkForum;
        if (forum == null || forum.getId() == null || !String.valueOf(forum.getId()).equals(id)) {
            forum = ForumCache.getForumById(id);
        }
        if (forum == null) {
            return Observable.error(new IllegalStateException("unknown forum " + id));
        }
        return loadForumStatus(forum);
    }

    /** Logs in again after the forum said the login expired. */
    public Observable<ForumStatus> reloginForum(ForumStatus status) {
        return loadForumStatus(status.tapatalkForum);
    }
}
