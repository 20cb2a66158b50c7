package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.Subforum;

import java.util.ArrayList;

import rx.Observable;

/**
 * Parent chain of a subforum, from the local subforum table.
 */
public final class SubforumHelper {
    private SubforumHelper() {
    }

    public static Observable<ArrayList<Subforum>> getParentSubforums(int forumId, String subforumId) {
        return SubforumUtil.loadSubforumsObservable(forumId, subforumId);
    }
}
