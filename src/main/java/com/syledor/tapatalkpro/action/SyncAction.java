package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Run on a sync push: reloads the account's settings (push and email switches) from the web
 * service into the app's preferences, where the settings screens read them.
 */
public final class SyncAction {

    private final Context context;

    public SyncAction(Context context) {
        this.context = context;
    }

    public void execute() {
        String url = ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/settings");
        ActionHelper.performAction(context, url, new rx.functions.Action1<String>() {
            @Override
            public void call(String body) {
                try {
                    JSONObject settings = new JSONObject(body);
                    SharedPreferences.Editor editor = AppPrefs.getPrefs(context).edit();
                    for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putBoolean(key, settings.optInt(key, 1) == 1);
                    }
                    editor.apply();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
