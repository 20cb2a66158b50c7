/*
 * Stand-in for a blog site's CMS (its index.php?tapatalk=category|blogs|blog JSON pages; the CMS
 * is not part of this project) and for the web service's blog calls (/api/blog/related and
 * /api/blog/click). The posts are the forum stand-in's topics: a category is a subforum that has
 * topics, a post's body is the topic's first post, its comments the replies and its like users
 * those who liked the first post. Register it on a WebService with add(cms); the forum's cms_url
 * is cmsUrl.
 */
package com.syledor.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlogCms implements WebService.Route {
    private final ForumData data;
    private final ThreadHandlers threads;
    private final String cmsUrl;

    public BlogCms(ForumServer forum, String cmsUrl) {
        this.data = forum.data;
        this.threads = forum.threads;
        this.cmsUrl = cmsUrl;
    }

    @Override
    public String handle(String path, Map<String, String> query) {
        try {
            if (path.endsWith("/index.php") && "category".equals(query.get("tapatalk"))) {
                return new JSONObject().put("categories", categories()).toString();
            } else if (path.endsWith("/index.php") && "blogs".equals(query.get("tapatalk"))) {
                List<ForumData.Topic> posts = posts(query.getOrDefault("category", "0"));
                int perPage = integer(query.get("perpage"), 20);
                int from = (integer(query.get("page"), 1) - 1) * perPage;
                JSONArray page = new JSONArray();
                for (int i = Math.max(from, 0); i < posts.size() && i < from + perPage; i++) {
                    page.put(card(posts.get(i)));
                }
                return new JSONObject().put("total", posts.size()).put("blogs", page).toString();
            } else if (path.endsWith("/index.php") && "blog".equals(query.get("tapatalk"))) {
                ForumData.Topic topic = data.topics.get(query.get("blog_id"));
                return topic == null ? new JSONObject().put("result", false).toString()
                        : new JSONObject().put("blog", blog(topic)).toString();
            } else if (path.endsWith("/api/blog/related")) {
                String key = query.getOrDefault("key", "");
                ForumData.Topic topic = data.topics.get(key.substring(key.indexOf('_') + 1));
                JSONArray related = new JSONArray();
                for (ForumData.Topic other : topic == null ? new ArrayList<ForumData.Topic>() : posts(topic.forumId)) {
                    if (other != topic && related.length() < 5) {
                        related.put(card(other));
                    }
                }
                return new JSONObject().put("blogs", related).toString();
            } else if (path.endsWith("/api/blog/click")) {
                ForumData.Topic topic = data.topics.get(query.get("blog_id"));
                if (topic != null) {
                    topic.views++;
                }
                return new JSONObject().put("result", topic != null).toString();
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "All" (id 0), then each subforum that has topics. */
    private JSONArray categories() throws JSONException {
        JSONArray list = new JSONArray().put(new JSONObject().put("id", "0").put("name", "All"));
        synchronized (data) {
            for (ForumData.Forum forum : data.forums.values()) {
                if (!forum.subOnly && !posts(forum.id).isEmpty()) {
                    list.put(new JSONObject().put("id", forum.id).put("name", forum.name));
                }
            }
        }
        return list;
    }

    /** The posts of a category (0: all), newest first. */
    private List<ForumData.Topic> posts(String category) {
        List<ForumData.Topic> list = new ArrayList<>();
        synchronized (data) {
            for (ForumData.Topic topic : data.topics.values()) {
                if ("0".equals(category) || topic.forumId.equals(category)) {
                    list.add(topic);
                }
            }
        }
        list.sort((a, b) -> b.posts.get(0).time.compareTo(a.posts.get(0).time));
        return list;
    }

    private JSONObject card(ForumData.Topic topic) throws JSONException {
        ForumData.Post first = topic.posts.get(0);
        return new JSONObject().put("blog_id", topic.id).put("title", topic.title)
                .put("author", data.nameOf(topic.authorId)).put("author_id", String.valueOf(topic.authorId))
                .put("timestamp", String.valueOf(first.time.getTime() / 1000))
                .put("preview", first.content.length() > 100 ? first.content.substring(0, 100) : first.content)
                .put("comments", topic.posts.size() - 1).put("category_id", topic.forumId).put("url", url(topic));
    }

    private JSONObject blog(ForumData.Topic topic) throws JSONException {
        JSONArray comments = new JSONArray();
        for (ForumData.Post reply : topic.posts.subList(1, topic.posts.size())) {
            ThreadHandlers.PostState state = threads.state(reply);
            if (!state.deleted) {
                comments.put(new JSONObject().put("username", data.nameOf(reply.authorId)).put("avatar", "")
                        .put("timestamp", String.valueOf(reply.time.getTime() / 1000)).put("content", state.content));
            }
        }
        JSONArray likes = new JSONArray();
        for (int id : threads.state(topic.posts.get(0)).likes) {
            likes.put(new JSONObject().put("au_id", id).put("username", data.nameOf(id)).put("avatar", ""));
        }
        return card(topic).put("content", topic.posts.get(0).content).put("read_more", url(topic)).put("pages", "1")
                .put("comment_list", comments).put("likes", likes);
    }

    private String url(ForumData.Topic topic) {
        return cmsUrl + "/?p=" + topic.id;
    }

    private static int integer(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
