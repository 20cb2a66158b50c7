/*
 * Keeps the set of forums the user follows. Following a forum stores it through ForumCache and
 * sets a per-forum true flag in the app's shared preferences, and single-forum reads check that
 * flag before fetching from ForumCache. The followed list scans every preference key that starts
 * with the follow prefix and holds true, loads each forum, and sorts them. A forum with a flag but
 * no cached entry is left out of the list, and getForum returns null for it.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * The forums the user follows on this device: the follow flag of each forum is kept in AppPrefs,
 * the forum itself in ForumCache. Lists come ordered by list order, highest first.
 */
public class FollowStore {
    /**
     * Start of each follow key in preferences. getFollowedForums treats the text after it as the
     * forum id, so every key with this prefix must end in an int, or Integer.valueOf throws.
     */
    private static final String PREFIX = "forum_followed_";

    /** The signed-in app account. */
    public static class CurrentUser {
        private final Integer id;

        CurrentUser(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }
    }

    public void follow(TapatalkForum forum) {
        follow(TapatalkApp.getInstance(), forum);
    }

    public static void follow(Context context, TapatalkForum forum) {
        // The forum is cached before the flag is set. A flag whose forum is missing from
        // ForumCache is skipped by getFollowedForums and makes getForum return null.
        ForumCache.save(forum);
        AppPrefs.setForumFollowState(context, forum.getId(), true);
    }

    public boolean isFollowing(Context context, int forumId) {
        return AppPrefs.getPrefs(context).getBoolean(AppPrefs.followKey(forumId), false);
    }

    public boolean isFollowed(Context context, int forumId) {
        return isFollowing(context, forumId);
    }

    public boolean isForumFollowed(Context context, Integer forumId) {
        return forumId != null && isFollowing(context, forumId);
    }

    public static void unfollow(Context context, TapatalkForum forum) {
        // Removes the key instead of storing false; isFollowing then falls back to its false
        // default.
        AppPrefs.getPrefs(context).edit().remove(AppPrefs.followKey(forum.getId())).apply();
    }

    public static void removeForum(Context context, TapatalkForum forum) {
        unfollow(context, forum);
    }

    public static ArrayList<TapatalkForum> getFollowedForums(Context context) {
        ArrayList<TapatalkForum> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : AppPrefs.getPrefs(context).getAll().entrySet()) {
            if (e.getKey().startsWith(PREFIX) && Boolean.TRUE.equals(e.getValue())) {
                TapatalkForum forum = ForumCache.getForum(Integer.valueOf(e.getKey().substring(PREFIX.length())));
                if (forum != null) {
                    list.add(forum);
                }
            }
        }
        Collections.sort(list, new Comparator<TapatalkForum>() {
            @Override
            public int compare(TapatalkForum a, TapatalkForum b) {
                // Sorts by list order, highest first. With orders 3 and 7, compare(3, 7) gives 7 -
                // 3 = 4, so the forum with 7 comes first.
                return b.getListOrder() - a.getListOrder();
            }
        });
        return list;
    }

    public static ArrayList<TapatalkForum> getForums(Context context) {
        return getFollowedForums(context);
    }

    /** A followed forum, or null when the forum is not followed. */
    public TapatalkForum getForum(Context context, int forumId) {
        return isFollowing(context, forumId) ? ForumCache.getForum(forumId) : null;
    }

    public TapatalkForum getForum(Context context, String forumId) {
        try {
            // Integer.parseInt throws NumberFormatException both for null and for text such as
            // "abc", so both cases return null.
            return getForum(context, Integer.parseInt(forumId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void updateForum(Context context, TapatalkForum forum) {
        ForumCache.save(forum);
    }

    public CurrentUser getCurrentUser(Context context) {
        return new CurrentUser(AccountManager.getInstance().getAuid());
    }
}
