/*
 * Holds forums by id in a static map, backed by one serialized file per forum. Reads try the map
 * first and fall back to ForumCacheHelper, and saves write to both. Every access to the map
 * happens inside a method synchronized on the class.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.HashMap;

/**
 * The forums the app has opened, by id: kept in memory and in the app's files (through
 * ForumCacheHelper), so that a forum opened once can be opened again by its id.
 */
public final class ForumCache {
    private static final HashMap<Integer, TapatalkForum> forums = new HashMap<>();

    private ForumCache() {
    }

    public static synchronized TapatalkForum getForum(Integer forumId) {
        if (forumId == null) {
            return null;
        }
        TapatalkForum forum = forums.get(forumId);
        if (forum == null) {
            // Only hits are put in the map, so a forum that is missing is looked up on disk again
            // on every call.
            forum = new ForumCacheHelper().read(TapatalkApp.getInstance(), forumId);
            if (forum != null) {
                forums.put(forumId, forum);
            }
        }
        return forum;
    }

    public static TapatalkForum getForumById(int forumId) {
        return getForum(forumId);
    }

    public static TapatalkForum getForumById(String forumId) {
        try {
            return getForum(Integer.valueOf(forumId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static synchronized void save(TapatalkForum forum) {
        // A forum without an id is dropped silently, because the id is both the map key and the
        // file name.
        if (forum == null || forum.getId() == null) {
            return;
        }
        forums.put(forum.getId(), forum);
        new ForumCacheHelper().write(TapatalkApp.getInstance(), forum);
    }

    /** Saves the forum of the status. */
    public static void save(Context context, ForumStatus forumStatus) {
        if (forumStatus != null) {
            save(forumStatus.tapatalkForum);
        }
    }

    /** Every saved forum. */
    public static synchronized java.util.List<TapatalkForum> getForums(Context context) {
        java.util.List<TapatalkForum> list = new java.util.ArrayList<>();
        // The ids come from the file names in this context's files directory, while getForum reads
        // the files through the application instance.
        for (Integer id : new ForumCacheHelper().ids(context)) {
            TapatalkForum forum = getForum(id);
            if (forum != null) {
                list.add(forum);
            }
        }
        return list;
    }

    public static synchronized void clear() {
        // Empties only the memory map. The files stay, so the next getForum reloads each forum
        // from disk.
        forums.clear();
    }
}
