/*
 * Sends the email to the confirm endpoint and reduces the answer to one boolean for the callback.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Confirms the app account's email with the account web service, without sending the user a
 * mail to click.
 */
public final class SilentEmailAction {
    private final Context context;

    public SilentEmailAction(Context context) {
        this.context = context;
    }

    public void confirmEmail(String email, final SilentEmailCallback callback) {
        String url = ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/email/confirm")
                + "&email=" + StringUtils.encode(email == null ? "" : email);
        ActionHelper.performAction(context, url, new Action1<String>() {
            @Override
            public void call(String body) {
                boolean confirmed = false;
                try {
                    // False on a null body, a body that is not JSON, or a missing or false result.
                    confirmed = body != null && new JSONObject(body).optBoolean("result", false);
                } catch (Exception ignored) {
                }
                // A null callback is allowed; the answer is then dropped.
                if (callback != null) {
                    callback.onResult(confirmed);
                }
            }
        });
    }
}
