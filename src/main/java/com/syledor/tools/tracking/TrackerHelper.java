/*
 * Sends forum page views to the forum's analytics manager. The three methods all end in one call
 * that passes a map holding only the action name.
 */
package com.syledor.tools.tracking;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.PiwikManager;

import org.piwik.sdk.QueryParams;

import java.util.HashMap;

/**
 * Reports a forum's page views to the forum's own web analytics (PiwikManager).
 */
public final class TrackerHelper {
    public static void trackView(TapatalkForum forum, String path) {
        HashMap<QueryParams, String> params = new HashMap<>();
        // The path is the only parameter sent. The manager gets the application instance as its
        // context.
        params.put(QueryParams.ACTION_NAME, path);
        PiwikManager.getInstance().track(TapatalkApp.getInstance(), forum, params);
    }

    /**
     * This method and trackForumPath are plain aliases of trackView and add nothing to the map.
     */
    public static void trackPage(TapatalkForum forum, String page) { trackView(forum, page); }
    public static void trackForumPath(TapatalkForum forum, String path) { trackView(forum, path); }
}
