/*
 * Stand-in for the forum server's core methods (the forum is not part of this project):
 * get_config, get_forum, get_topic, mark_topic_read, get_online_users and get_user_info,
 * computed from ForumData and the sessions.
 */
package com.syledor.stubs;

import org.apache.xmlrpc.XmlRpcException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.syledor.stubs.ForumServer.b;

public class ForumHandlers {
    private final ForumData data;

    public ForumHandlers(ForumServer server) {
        this.data = server.data;
        server.on("get_config", call -> new HashMap<>(data.config));
        server.on("get_forum", call -> getForum(call.bool(0, false), call.string(1, "-1")));
        server.on("get_topic", this::getTopic);
        server.on("mark_topic_read", this::markTopicRead);
        server.on("get_online_users", call -> onlineUsers(server));
        server.on("get_user_info", call -> userInfo(server, call.string(0, "")));
    }

    /** The tree under a forum id (-1: the whole forum), each node with its child list. */
    private Object[] getForum(boolean withDescription, String parentId) throws XmlRpcException {
        if (!"-1".equals(parentId) && !data.forums.containsKey(parentId)) {
            throw new XmlRpcException(404, "No such forum: " + parentId);
        }
        List<Object> list = new ArrayList<>();
        for (ForumData.Forum forum : data.children(parentId)) {
            HashMap<String, Object> node = new HashMap<>();
            node.put("forum_id", forum.id);
            node.put("forum_name", b(forum.name));
            node.put("parent_id", forum.parentId);
            node.put("sub_only", forum.subOnly);
            // logo_url and url are fixed empty strings in this stub, so no subforum ever has a
            // logo or a link, as a real forum's subforum may.
            node.put("logo_url", "");
            node.put("url", "");
            if (withDescription) {
                node.put("description", b(forum.description));
            }
            Object[] child = getForum(withDescription, forum.id);
            if (child.length > 0) {
                node.put("child", child);
            }
            list.add(node);
        }
        return list.toArray();
    }

    /**
     * One page of a subforum's topics: start_num..last_num (inclusive) of the normal topics, or
     * the sticky ones for mode TOP. new_post is set for a signed-in user who has not read the
     * last post.
     */
    private Object getTopic(ForumServer.Call call) throws XmlRpcException {
        String forumId = call.string(0, "");
        ForumData.Forum forum = data.forums.get(forumId);
        if (forum == null) {
            throw new XmlRpcException(404, "No such forum: " + forumId);
        }
        int start = Math.max(0, call.integer(1, 0));
        int last = call.integer(2, start + 19);
        String mode = call.string(3, "");
        // Only the TOP mode is told apart in this stub: any other mode, announcement mode
        // included, gets the normal topics, where a real forum answers its announcements for that
        // mode.
        List<ForumData.Topic> all = data.topicsOf(forumId, "TOP".equals(mode));
        List<Object> topics = new ArrayList<>();
        for (int i = start; i <= last && i < all.size(); i++) {
            topics.add(topicMap(all.get(i), forum, call.session));
        }
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("total_topic_num", all.size());
        answer.put("forum_id", forum.id);
        answer.put("forum_name", b(forum.name));
        answer.put("can_post", call.signedIn() && !forum.subOnly);
        answer.put("topics", topics.toArray());
        return answer;
    }

    /** The users signed in now. */
    private Object onlineUsers(ForumServer server) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> user : server.onlineUsers().entrySet()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", String.valueOf(user.getKey()));
            map.put("username", b(user.getValue()));
            // icon_url is always empty in this stub, where a real forum sends the member's avatar
            // url when there is one.
            map.put("icon_url", "");
            list.add(map);
        }
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("member_count", list.size());
        answer.put("list", list.toArray());
        return answer;
    }

    /** A member by name: id, post count and whether a session of theirs is signed in. */
    private Object userInfo(ForumServer server, String name) throws XmlRpcException {
        for (ForumData.User user : data.users.values()) {
            if (user.name.equalsIgnoreCase(name)) {
                int posts = 0;
                synchronized (data) {
                    for (ForumData.Topic topic : data.topics.values()) {
                        for (ForumData.Post post : topic.posts) {
                            posts += post.authorId == user.id ? 1 : 0;
                        }
                    }
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", String.valueOf(user.id));
                map.put("username", b(user.name));
                map.put("post_count", posts);
                map.put("icon_url", "");
                map.put("is_online", server.onlineUsers().containsKey(user.id));
                return map;
            }
        }
        throw new XmlRpcException(404, "No such user: " + name);
    }

    /** Marks the listed topics read for the signed-in user. */
    private Object markTopicRead(ForumServer.Call call) {
        if (!call.signedIn()) {
            return ForumServer.result(false, "Please log in first");
        }
        Object ids = call.param(0);
        for (Object id : ids instanceof Object[] ? (Object[]) ids : new Object[]{ids}) {
            ForumData.Topic topic = data.topics.get(String.valueOf(id));
            if (topic != null) {
                synchronized (data) {
                    topic.readBy.add(call.session.userId);
                }
            }
        }
        return ForumServer.result(true, "");
    }

    private Map<String, Object> topicMap(ForumData.Topic topic, ForumData.Forum forum, ForumServer.Session session) {
        HashMap<String, Object> map = new HashMap<>();
        ForumData.Post last = topic.last();
        map.put("forum_id", forum.id);
        map.put("forum_name", b(forum.name));
        map.put("topic_id", topic.id);
        map.put("topic_title", b(topic.title));
        map.put("topic_author_id", String.valueOf(topic.authorId));
        map.put("topic_author_name", b(data.nameOf(topic.authorId)));
        map.put("last_reply_author_name", b(data.nameOf(last.authorId)));
        map.put("last_reply_time", last.time);
        map.put("timestamp", String.valueOf(last.time.getTime() / 1000));
        map.put("reply_number", topic.posts.size() - 1);
        map.put("view_number", topic.views);
        map.put("short_content", b(topic.posts.get(0).content));
        map.put("is_closed", topic.closed);
        map.put("is_sticky", topic.sticky);
        map.put("new_post", session != null && session.isLoggedIn() && !topic.readBy.contains(session.userId));
        map.put("icon_url", "");
        return map;
    }
}
