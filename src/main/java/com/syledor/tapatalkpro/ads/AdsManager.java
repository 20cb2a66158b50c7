package com.syledor.tapatalkpro.ads;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Used by list screens before they build their rows: refreshes the ad placement settings, so the
 * ads in the list follow the server's current interval.
 */
public class AdsManager {
    private final Context context;

    public AdsManager(Context context) {
        this.context = context;
    }

    public void loadAds(ForumStatus forumStatus, String channel) {
        if (forumStatus != null) {
            new AdSync(context).execute();
        }
    }
}
