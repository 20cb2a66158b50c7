/*
 * Observable source that runs on the subscribing thread when subscribed. It loads the target
 * subforum from the database, then queries subforums of the same forum and category whose level is
 * at most the target's, ordered by ascending level. SubforumUtil.findSubforumPath searches those
 * for the path to the target, and the resulting list is emitted once before completion.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.SubforumDao;
import com.syledor.tapatalkpro.cache.SubforumDao.Properties;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

final class SubforumListOnSubscribe implements Observable.OnSubscribe {
    final int forumId;
    final String subforumId;

    SubforumListOnSubscribe(int forumId, String subforumId) {
        this.forumId = forumId;
        this.subforumId = subforumId;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        ArrayList subforumPath = new ArrayList();
        SubforumDao subforumDao = DatabaseManager.getSubforumDao();
        String tapatalkForumId = String.valueOf(forumId);
        Subforum subforum = subforumDao.findSubforum(tapatalkForumId, subforumId);
        // If the target subforum is not cached, a null list is passed, findSubforumPath returns at
        // once, and an empty list is emitted.
        SubforumUtil.findSubforumPath(subforum == null ?
                null : (ArrayList) subforumDao.queryBuilder()
                .where(Properties.TapatalkForumId.eq(tapatalkForumId),
                        Properties.CategoryForumId.eq(subforum.getCategoryForumId()),
                        Properties.Level.le(subforum.getLevel()))
                .orderAsc(Properties.Level).build().list(), subforumId, subforumPath);
        subscriber.onNext(subforumPath);
        subscriber.onCompleted();
    }
}
