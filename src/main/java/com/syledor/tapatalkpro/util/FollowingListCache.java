/*
 * Stores and reads a user's following list in CacheManager2, under a key built from a forum id and
 * an author id. Saving writes on the calling thread. Loading starts a new thread running
 * FollowingListLoader, which hands the cached list to a UserSearchHandler wrapping the activity
 * and listener.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.chat.ChatSearchUserActivity;

import java.util.ArrayList;

public final class FollowingListCache {
    CacheManager2 cache;

    public FollowingListCache(Context context) {
        this.cache = CacheManager2.getInstance(context);
    }

    public final void loadFollowingUsers(ChatSearchUserActivity chatSearchUserActivity, UserListListener listener, String tapatalkForumId, String authorId) {
        UserSearchHandler userSearchHandler = new UserSearchHandler(chatSearchUserActivity, listener);
        new Thread(new FollowingListLoader(this, tapatalkForumId, authorId, userSearchHandler)).start();
    }

    public final void saveFollowingUsers(ArrayList<UserBean> arrayList, String tapatalkForumId, String authorId) {
        try {
            // A failed write is only printed, so the caller carries on as if the list were cached.
            this.cache.put(buildCacheKey(tapatalkForumId, authorId), arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildCacheKey(String tapatalkForumId, String authorId) {
        // The parts are joined with no separator, so forum "12" with author "3" and forum "1" with
        // author "23" both give "following_list_cache_key123".
        return "following_list_cache_key" + tapatalkForumId + authorId;
    }
}
