/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk;

import android.content.Context;

/** Makes trackers. */
public class Piwik {
    private static Piwik instance;

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) instance = new Piwik();
        return instance;
    }

    public Tracker newTracker(TrackerConfig config) { return new Tracker(config); }
}
