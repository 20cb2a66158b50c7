package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.os.Build;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * User-Agent sent by the app's own downloads and requests to a forum.
 */
public final class UserAgentUtil {
    private UserAgentUtil() {
    }

    public static String getUserAgent(Context context, ForumStatus forumStatus) {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") ForumAppBYO/"
                + StringUtils.getVersionName();
    }
}
