/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk;

import java.util.ArrayList;
import java.util.List;

/** Queues the hits of one site. */
public class Tracker {
    public final TrackerConfig config;
    public long dispatchInterval;
    public boolean started;
    public final List<TrackMe> queue = new ArrayList<>();

    Tracker(TrackerConfig config) { this.config = config; }

    /** Sets how often queued hits would be sent, in milliseconds. */
    public Tracker a(long millis) { dispatchInterval = millis; return this; }

    /** Starts the session. */
    public Tracker d() { started = true; return this; }

    public synchronized void track(TrackMe trackMe) {
        trackMe.a("idsite", String.valueOf(config.siteId));
        queue.add(trackMe);
    }
}
