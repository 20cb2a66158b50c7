package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

import rx.functions.Action1;

/**
 * Sends changes of the app account's profile to the account web service.
 */
public final class UpdateUserInfoAction {
    private final Context context;

    public UpdateUserInfoAction(Context context) {
        this.context = context;
    }

    /** The callback, when given, gets the answer body, or null when the request failed. */
    public void updateBirthday(String birthday, Action1<String> callback) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/profile/update")
                + "&birthday=" + StringUtils.encode(birthday), callback);
    }
}
