/*
 * Stand-in for the app web service's read-position call (/api/topic/read; the service is not
 * part of this project): it keeps, per forum and topic, the last post index the user read.
 */
package com.syledor.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReadPositions implements WebService.Route {
    /** "fid|tid" to the post index read. */
    public final Map<String, Integer> positions = new ConcurrentHashMap<>();

    @Override
    public String handle(String path, Map<String, String> query) {
        if (!path.endsWith("/api/topic/read"))
            return null;
        try {
            positions.put(query.get("fid") + "|" + query.get("tid"), Integer.parseInt(query.get("position")));
            return "{\"result\":true}";
        } catch (NumberFormatException e) {
            return "{\"result\":false,\"result_text\":\"bad position\"}";
        }
    }
}
