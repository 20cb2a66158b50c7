package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.net.Uri;

import com.syledor.tools.net.url.ApiUrlBuilder;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Sets whether a forum or blog shows on the account's public profile; the "account" parameter is
 * "forumId|uid|public" or "forumId|uid|private".
 */
public final class ProfileVisibilityAction {

    private final Context context;

    public ProfileVisibilityAction(Context context) {
        this.context = context;
    }

    public void submit(HashMap<String, String> params, Action1<String> callback) {
        StringBuilder url = new StringBuilder(ApiUrlBuilder.buildUrl(context,
                "http://apis.forumapp.example/api/user/profile/visibility"));
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append('&').append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
        }
        ActionHelper.performAction(context, url.toString(), callback);
    }
}
