/*
 * Receives the forum list ForumListLoader read from cache, which may be null.
 */
package com.syledor.tapatalkpro.util;

import java.util.List;

public interface ForumListCallback {

    void onForumListLoaded(List forums);

}
