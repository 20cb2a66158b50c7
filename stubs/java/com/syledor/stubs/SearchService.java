/*
 * Stand-in for the search, follow and upload-history parts of the app's web service (the service
 * is not part of this project): app users and forum members, discussions, explore categories,
 * followed users, and the attachments and photos the account uploaded, all in memory. Every answer
 * is computed from that data. Register it with WebService.add(searchService).
 */
package com.syledor.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchService implements WebService.Route {
    static final int TOPIC_PAGE = 10;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> members = new ArrayList<>();
    private final List<JSONObject> topics = new ArrayList<>();
    private final List<JSONObject> categories = new ArrayList<>();
    private final Map<Integer, List<JSONObject>> categoryForums = new LinkedHashMap<>();
    private final List<JSONObject> attachments = new ArrayList<>();
    private final List<JSONObject> photos = new ArrayList<>();
    /** "app user id|forum id|forum user id" of each followed user. */
    public final Set<String> follows = new LinkedHashSet<>();

    private static JSONObject json(Object... pairs) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void addUser(int auId, String username) {
        users.add(json("au_id", auId, "username", username, "avatar", ""));
    }

    /** A member of a forum, with the app user it belongs to (0: none). */
    public synchronized void addMember(int fid, int uid, String username, int auId) {
        members.add(json("fid", fid, "uid", uid, "forum_username", username, "username", username, "au_id", auId));
    }

    public synchronized void addTopic(int fid, String forumName, String tid, String title, String content, String author) {
        topics.add(json("fid", fid, "forum_name", forumName, "tid", tid, "title", title, "content", content,
                "author", author, "sub_forum_id", "1", "reply_count", 0, "timestamp", 0));
    }

    /** An explore category and the forums (as the forum directory lists them) it holds. */
    public synchronized void addCategory(int id, String name, JSONObject... forums) {
        categories.add(json("id", id, "tag", name, "tag_display", name));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject forum : forums) {
            list.add(forum);
        }
        categoryForums.put(id, list);
    }

    public synchronized void addAttachment(String shareId, String name, long size) {
        attachments.add(json("ShareId", shareId, "OriginalName", name, "Url", "http://127.0.0.1/files/" + name,
                "ShareUrl", "http://127.0.0.1/share/" + shareId, "FileSize", size, "CreatedAt", attachments.size(),
                "ViewCount", 0, "DownloadCount", 0));
    }

    public synchronized void addPhoto(String photoId, String url) {
        photos.add(json("photo_id", photoId, "url", url, "thumb_url", url, "type", "forum", "filesize", 0));
    }

    public synchronized int attachmentCount() {
        return attachments.size();
    }

    @Override
    public synchronized String handle(String path, Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        String fid = query.get("fid");
        if (path.endsWith("/api/search/user")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : fid == null ? users : members) {
                if ((fid == null || fid.equals(user.optString("fid")))
                        && user.optString("username").toLowerCase().contains(keyword)) {
                    found.add(user);
                }
            }
            return answer("users", found);
        }
        if (path.endsWith("/api/search/topic")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject topic : topics) {
                if ((fid == null || fid.equals(topic.optString("fid")))
                        && (topic.optString("title") + " " + topic.optString("content")).toLowerCase().contains(keyword)) {
                    found.add(topic);
                }
            }
            int offset = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), found.size());
            List<JSONObject> page = found.subList(offset, Math.min(offset + TOPIC_PAGE, found.size()));
            return answer("topics", page).replaceFirst("^\\{", "{\"next_offset\":" + (offset + page.size()) + ",");
        }
        if (path.endsWith("/api/explore")) {
            return answer("categories", categories);
        }
        if (path.endsWith("/api/explore/category")) {
            List<JSONObject> forums = categoryForums.get(Integer.valueOf(query.getOrDefault("id", "0")));
            return answer("forums", forums == null ? new ArrayList<JSONObject>() : forums);
        }
        String key = query.get("target_au_id") + "|" + fid + "|" + query.get("uid");
        if (path.endsWith("/api/user/follow")) {
            follows.add(key);
            return answer("users", new ArrayList<JSONObject>());
        }
        if (path.endsWith("/api/user/unfollow")) {
            boolean appWide = fid == null || fid.length() == 0;
            for (String follow : new ArrayList<>(follows)) {
                if (follow.equals(key) || (appWide && follow.startsWith(query.get("target_au_id") + "|"))) {
                    follows.remove(follow);
                }
            }
            return answer("users", new ArrayList<JSONObject>());
        }
        if (path.endsWith("/api/user/following")) {
            List<JSONObject> found = new ArrayList<>();
            for (String follow : follows) {
                String[] ids = follow.split("\\|", -1);
                found.add(json("au_id", ids[0], "fid", ids[1], "uid", ids[2]));
            }
            return answer("users", found);
        }
        if (path.endsWith("/api/attachment/list")) {
            return answer("attachments", page(attachments, query));
        }
        if (path.endsWith("/api/photo/list")) {
            return answer("photos", page(photos, query));
        }
        if (path.endsWith("/api/attachment/delete")) {
            return deleted(attachments, "ShareId", query.get("share_id"));
        }
        if (path.endsWith("/api/photo/delete")) {
            return deleted(photos, "photo_id", query.get("photo_id"));
        }
        return null;
    }

    private static List<JSONObject> page(List<JSONObject> list, Map<String, String> query) {
        int perPage = Integer.parseInt(query.getOrDefault("perpage", "30"));
        int from = Math.min((Integer.parseInt(query.getOrDefault("page", "1")) - 1) * perPage, list.size());
        return list.subList(from, Math.min(from + perPage, list.size()));
    }

    private static String deleted(List<JSONObject> list, String key, String id) {
        for (JSONObject item : list) {
            if (item.optString(key).equals(id)) {
                list.remove(item);
                return json("result", true).toString();
            }
        }
        return json("result", false).toString();
    }

    private static String answer(String key, List<JSONObject> list) {
        return json("result", true, key, new JSONArray(list)).toString();
    }
}
