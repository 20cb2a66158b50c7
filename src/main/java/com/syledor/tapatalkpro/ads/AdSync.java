package com.syledor.tapatalkpro.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.smaato.soma.DefaultValues;
import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.ForumStatus;

import org.json.JSONObject;

/**
 * Keeps the app's ad placement in step with the ad server. execute() (run on a "sync" push)
 * fetches how often ads appear in lists and stores it for AdHelper; loadAds reports a page's
 * banner slot.
 */
public class AdSync {
    static final String PREFS = "ads_config";
    static final String KEY_INTERVAL = "interval";
    static final String KEY_FIRST = "first";

    private final Context context;

    public AdSync(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void loadAds(ForumStatus forumStatus, String slot, String channel, int count) {
        new BannerAdTracker(context).track(forumStatus, slot, channel, count);
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, "AdSync").start();
    }

    /** Returns whether the settings were fetched and stored. */
    boolean sync() {
        try {
            String body = ActionHelper.fetch(DefaultValues.getServerUrl() + "config", null, 10000);
            if (body == null) {
                return false;
            }
            JSONObject json = new JSONObject(body);
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            // An interval below 1 would put an ad after every item or divide by zero; it is ignored.
            if (json.optInt(KEY_INTERVAL) > 0) {
                editor.putInt(KEY_INTERVAL, json.getInt(KEY_INTERVAL));
            }
            if (json.has(KEY_FIRST)) {
                editor.putInt(KEY_FIRST, Math.max(0, json.getInt(KEY_FIRST)));
            }
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }
}
