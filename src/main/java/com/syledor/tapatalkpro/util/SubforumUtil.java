/*
 * Looks up and updates cached subforum records through the shared SubforumDao. Paths are built two
 * ways. fillSubforumChain walks parent ids upward from a target, putting the target first and the
 * root last. findSubforumPath searches downward through children and adds the target first, then
 * each ancestor as the recursion unwinds. loadSubforumsObservable wraps that downward search in
 * SubforumListOnSubscribe, while the other methods read or write single records or every
 * subscribed one.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.SubforumDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class SubforumUtil {

    public static boolean isSubscribed(int forumId, String subforumId) {
        SubforumDao subforumDao = DatabaseManager.getSubforumDao();
        Subforum subforum = subforumDao.findSubforum(forumId, subforumId);
        // A subforum missing from the cache counts as not subscribed.
        return subforum != null && subforum.isSubscribe();
    }

    public static Subforum getSubforum(int forumId, String subforumId) {
        SubforumDao subforumDao = DatabaseManager.getSubforumDao();
        return subforumDao.findSubforum(forumId, subforumId);
    }

    @Nullable
    public static Subforum findSubforum(Context context, int forumId, String subforumId) {
        if (StringUtils.isEmpty(subforumId)) {
            return null;
        }

        // The chain holds the target and its ancestors, and the loop picks the one whose id
        // matches ignoring case. Null comes back for an empty id, an uncached target or no match.
        ArrayList<Subforum> subforumPath = getSubforumHierarchy(forumId, subforumId);
        if (StringUtils.isEmpty(subforumPath)) {
            return null;
        }

        for (Subforum subforum : subforumPath) {
            if (subforumId.equalsIgnoreCase(subforum.getSubforumId())) {
                return subforum;
            }
        }

        return null;
    }

    public static Subforum mergeSubforum(String tapatalkForumId, Subforum info) {
        SubforumDao subforumDao = DatabaseManager.getSubforumDao();
        Subforum dbSubforum = subforumDao
                .findSubforum(tapatalkForumId, info.getSubforumId());
        // A subforum not yet cached is returned as given, stamped with the forum id, and is not
        // saved.
        if (dbSubforum == null) {
            info.setTapatalkForumId(tapatalkForumId);
            return info;
        }

        // For a cached record, only empty fields are filled from info, so stored values win; the
        // merged record is not saved here.
        if (StringUtils.isEmpty(dbSubforum.getTapatalkForumId())) {
            dbSubforum.setTapatalkForumId(tapatalkForumId);
        }
        if (StringUtils.isEmpty(dbSubforum.getDescription())) {
            dbSubforum.setDescription(info.getDescription());
        }
        if (StringUtils.isEmpty(dbSubforum.getImageList())) {
            dbSubforum.setImageList(info.getImageList());
        }
        return dbSubforum;
    }

    public static ArrayList<Subforum> getSubforumHierarchy(int forumId,
                                                           String targetForumId) {
        ArrayList<Subforum> subforumPath = new ArrayList<>();
        // The boolean result is dropped. An uncached target gives an empty list, and an uncached
        // ancestor ends the chain at what was found so far.
        fillSubforumChain(forumId, targetForumId, subforumPath);
        return subforumPath;
    }

    public static void unsubscribeAll(int forumId) {
        SubforumDao subforumDao = DatabaseManager.getSubforumDao();
        try {
            // Each subscribed record is cleared and written back in one transaction call. Any
            // exception is swallowed, so callers get no signal of failure.
            List<Subforum> subscribeForum = subforumDao.findSubscribed(forumId);
            for (Subforum sf : subscribeForum) {
                sf.setSubscribe(false);
            }
            subforumDao.insertOrReplaceInTx(subscribeForum);
        } catch (Exception ignored) {
            //do nothing
        }
    }

    // Walks up the parent chain from the target subforum, stopping at a cycle or the root
    private static boolean fillSubforumChain(int forumId,
                                             String targetSubforumId,
                                             ArrayList<Subforum> subforumPath) {

        while (true) {

            SubforumDao subforumDao = DatabaseManager.getSubforumDao();
            Subforum subforum = subforumDao.findSubforum(forumId,
                    targetSubforumId);
            if (subforum == null) {
                return false;
            }
            // A record already in the list means the parent links form a loop, so the walk stops
            // instead of repeating forever; this check relies on Subforum's equals.
            if (subforumPath.contains(subforum)) {
                return true;
            }
            subforumPath.add(subforum);
            String parentForumId = subforum.getParentForumId();

            // An empty parent id marks the root. For C with parent B, and B with parent A, which
            // has none, the list becomes [C, B, A].
            if (StringUtils.isEmpty(parentForumId)) {
                return true;
            }

            targetSubforumId = parentForumId;
        }
    }

    /**
     * Both this method and getBreadcrumbs return exactly what loadSubforumsObservable builds.
     */
    public static Observable<ArrayList<Subforum>> getParentSubforums(int forumId, String subforumId) {
        return loadSubforumsObservable(forumId, subforumId);
    }

    public static Observable<ArrayList<Subforum>> getBreadcrumbs(int forumId, String subforumId) {
        return loadSubforumsObservable(forumId, subforumId);
    }

    public static Observable<ArrayList<Subforum>> loadSubforumsObservable(int forumId, String subforumId) {
        return Observable.create(new SubforumListOnSubscribe(forumId, subforumId));
    }

    /**
     * Depth-first search that returns true when the target id is found, ignoring case, in
     * subforums or their descendants. Each entry's children are fetched before its own id is
     * checked. Any exception is swallowed and reported as false.
     */
    @Nullable
    static boolean findSubforumPath(ArrayList<Subforum> subforums, String targetForumId, ArrayList<Subforum> subforumPath) {
        try {
            if (StringUtils.isEmpty(targetForumId)) {
                return false;
            }

            if (subforumPath == null) {
                return false;
            }

            if (StringUtils.isEmpty(subforums)) {
                return false;
            }

            for (Subforum subforum : subforums) {
                ArrayList<Subforum> children = DatabaseManager.getSubforumDao().findChildren(subforum.getTapatalkForumId(), subforum.getSubforumId());


                if (targetForumId.equalsIgnoreCase(subforum.getSubforumId())) {
                    subforumPath.add(subforum);
                    return true;
                }

                // On success deeper down, this entry is added after its descendants, so the list
                // runs from the target up to the top-level entry.
                if (findSubforumPath(children, targetForumId, subforumPath)) {
                    subforumPath.add(subforum);
                    return true;
                }
            }
        } catch (Exception ignored) {
            //do nothing
        }

        return false;
    }
}
