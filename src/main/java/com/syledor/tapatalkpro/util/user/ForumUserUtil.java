package com.syledor.tapatalkpro.util.user;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.StringUtils;

/**
 * Rules about a forum user id as it comes with a post or a quote.
 */
public final class ForumUserUtil {
    private ForumUserUtil() {
    }

    /** Whether the id is the signed-in user's on this forum. */
    public static boolean isCurrentUser(TapatalkForum forum, String userId) {
        return forum != null && !isGuest(forum, userId) && userId.equals(forum.getUserId());
    }

    /** Guests post without an id, or with id 0. */
    public static boolean isGuest(TapatalkForum forum, String userId) {
        return StringUtils.isEmpty(userId) || "0".equals(userId.trim());
    }

    /** Ids no profile can be opened for: guests and anything that is not a positive number. */
    public static boolean isInvalidUser(TapatalkForum forum, String userId) {
        return isGuest(forum, userId) || !userId.trim().matches("\\d+");
    }
}
