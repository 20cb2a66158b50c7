package com.syledor.tools.tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's usage tracker. It records the events, views and clicks that screens report; the
 * analytics services that once received them are not part of this program.
 */
public final class TapatalkTracker {
    /** Which analytics services an event is meant for. */
    public enum TrackerType { ALL, Flurry }

    private static final TapatalkTracker instance = new TapatalkTracker();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static TapatalkTracker getInstance() {
        return instance;
    }

    /** What was tracked so far, oldest first. */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public void trackEvent(String event) {
        if (event != null) events.add(event);
    }

    public void trackEvent(String event, String label) {
        trackEvent(label == null ? event : event + ": " + label);
    }

    public void trackEvent(String event, String key, String value) { trackEvent(event, key + "=" + value); }
    public void track(String event) { trackEvent(event); }
    public void trackAction(String action) { trackEvent(action); }
    public void trackView(String view) { trackEvent("View", view); }
    public void trackPage(String page) { trackEvent("Page", page); }
    public void trackCardClick() { trackEvent("Card Click"); }
    public void trackFeedCardClick(String feedType, String part) { trackEvent("Feed Card Click: " + feedType, part); }
    public void trackSearchClick(String tab) { trackEvent("Search Click", tab); }
    public void trackFeedSearchClick(String tab) { trackEvent("Feed Search Click", tab); }
    public void trackForumSearchClick(String tab) { trackEvent("Forum Search Click", tab); }
}
