package com.syledor.tapatalkpro.ads;

import android.content.Context;
import android.net.Uri;

import com.smaato.soma.DefaultValues;
import com.smaato.soma.internal.connector.AdDownloader;
import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Tells the ad server that a page with a banner slot was opened: which forum, which slot, the
 * channel it was reached from and how many items (replies) the page holds.
 */
public class BannerAdTracker {
    private final Context context;

    public BannerAdTracker(Context context) {
        this.context = context;
    }

    public void track(ForumStatus forumStatus, String slot, String channel, int count) {
        if (forumStatus == null) {
            return;
        }
        String url = Uri.parse(DefaultValues.getServerUrl() + "track").buildUpon()
                .appendQueryParameter("forum", String.valueOf(forumStatus.getId()))
                .appendQueryParameter("slot", slot)
                .appendQueryParameter("channel", channel == null ? "" : channel)
                .appendQueryParameter("count", String.valueOf(count))
                .build().toString();
        new AdDownloader(url, null, null).start();
    }
}
