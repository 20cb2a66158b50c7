/*
 * Stand-in for the forum directory of the app's own web service (not part of this project):
 * /api/forum/info (by url or by fid) and /api/forum/search (by keyword) over the forums it was
 * given with add(). Register it on a WebService with add(directory::handle).
 */
package com.syledor.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ForumDirectory {
    private final List<JSONObject> forums = new ArrayList<>();

    /** Lists a forum (its url is the forum server's url). */
    public synchronized JSONObject add(int fid, String name, String url, String description) {
        try {
            JSONObject forum = new JSONObject().put("fid", fid).put("name", name).put("url", url)
                    .put("description", description).put("icon_url", "").put("site_type", 0);
            forums.add(forum);
            return forum;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String handle(String path, Map<String, String> query) {
        List<JSONObject> found = new ArrayList<>();
        if (path.endsWith("/api/forum/info")) {
            String url = query.get("url");
            List<String> ids = query.containsKey("fid") ? Arrays.asList(query.get("fid").split(",")) : null;
            for (JSONObject forum : forums) {
                if ((url != null && sameForum(url, forum.optString("url")))
                        || (ids != null && ids.contains(String.valueOf(forum.optInt("fid"))))) {
                    found.add(forum);
                }
            }
        } else if (path.endsWith("/api/forum/search")) {
            String keyword = query.getOrDefault("keyword", "").toLowerCase();
            for (JSONObject forum : forums) {
                if (forum.optString("name").toLowerCase().contains(keyword)) {
                    found.add(forum);
                }
            }
        } else {
            return null;
        }
        try {
            return new JSONObject().put("result", true).put("forums", new JSONArray(found)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameForum(String a, String b) {
        return strip(a).equalsIgnoreCase(strip(b));
    }

    private static String strip(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/+$", "");
    }
}
