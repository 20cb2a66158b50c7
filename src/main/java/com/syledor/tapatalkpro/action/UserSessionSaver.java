package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tools.net.url.ApiUrlBuilder;

/**
 * Tells the app's account web service which forum user the app account is signed in as, and the
 * push options chosen for that user.
 */
public final class UserSessionSaver {
    private final Context context;

    public UserSessionSaver(Context context) {
        this.context = context;
    }

    public void save(String userId) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context,
                "http://apis.forumapp.example/api/user/forum/session") + "&uid=" + userId, null);
    }

    /** Sets one push option (all, pm, like, ...) of the forum user to 1 or 0. */
    public void saveSetting(String userId, String option, int value) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context,
                "http://apis.forumapp.example/api/user/forum/session/setting") + "&uid=" + userId
                + "&option=" + option + "&value=" + value, null);
    }
}
