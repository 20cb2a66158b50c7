/*
 * Stand-in data of a forum (the forum server is not part of this project): its configuration,
 * users, categories and subforums, topics and posts, kept in memory for the ForumServer
 * stand-in. Handlers read and change it; sample() fills a small forum.
 */
package com.syledor.stubs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumData {
    public static class User {
        public final int id;
        public final String name;

        User(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A category (subOnly: holds subforums only) or a subforum. */
    public static class Forum {
        public final String id;
        public final String parentId;
        public final String name;
        public final String description;
        public final boolean subOnly;

        Forum(String id, String parentId, String name, String description, boolean subOnly) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.description = description;
            this.subOnly = subOnly;
        }
    }

    public static class Topic {
        public final String id;
        public final String forumId;
        public final String title;
        public final int authorId;
        public boolean sticky;
        public boolean closed;
        public int views;
        public final List<Post> posts = new ArrayList<>();
        /** The users who have read the topic since its last post. */
        public final Set<Integer> readBy = new HashSet<>();

        Topic(String id, String forumId, String title, int authorId) {
            this.id = id;
            this.forumId = forumId;
            this.title = title;
            this.authorId = authorId;
        }

        public Post last() {
            return posts.get(posts.size() - 1);
        }
    }

    public static class Post {
        public final String id;
        public final String topicId;
        public final int authorId;
        public final String content;
        public final Date time;
        /** The files attached to the post: file id (in ForumData.files) to file name. */
        public final Map<String, String> attachments = new LinkedHashMap<>();

        Post(String id, String topicId, int authorId, String content, Date time) {
            this.id = id;
            this.topicId = topicId;
            this.authorId = authorId;
            this.content = content;
            this.time = time;
        }
    }

    /** The answer of get_config, as the forum's settings. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Forum> forums = new LinkedHashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    /** The forum's files by id (attachments and uploads), served under ForumServer.url()/attachments/id/name. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private int nextPostId = 1;
    private long clock = 1700000000000L;

    public synchronized User addUser(int id, String name) {
        User user = new User(id, name);
        users.put(id, user);
        return user;
    }

    /** A member's name; "" for an id the forum does not have. */
    public String nameOf(int id) {
        User user = users.get(id);
        return user == null ? "" : user.name;
    }

    public synchronized Forum addForum(String id, String parentId, String name, String description, boolean subOnly) {
        Forum forum = new Forum(id, parentId, name, description, subOnly);
        forums.put(id, forum);
        return forum;
    }

    public synchronized Topic addTopic(String id, String forumId, String title, int authorId, String content) {
        Topic topic = new Topic(id, forumId, title, authorId);
        topics.put(id, topic);
        addPost(topic, authorId, content);
        return topic;
    }

    public synchronized Post addPost(Topic topic, int authorId, String content) {
        // Post times here do not come from the current time as a live forum's would: they start at
        // a fixed instant and each new post moves it on one minute. For example, the first post is
        // stamped 1700000060000 ms and the second 1700000120000 ms, so post order and time order
        // always agree.
        clock += 60000;
        Post post = new Post(String.valueOf(nextPostId++), topic.id, authorId, content, new Date(clock));
        topic.posts.add(post);
        topic.readBy.clear();
        topic.readBy.add(authorId);
        return post;
    }

    public synchronized List<Forum> children(String parentId) {
        List<Forum> list = new ArrayList<>();
        for (Forum forum : forums.values()) {
            if (parentId.equals(forum.parentId)) {
                list.add(forum);
            }
        }
        return list;
    }

    /** The topics of a subforum, newest last post first. */
    public synchronized List<Topic> topicsOf(String forumId, boolean sticky) {
        List<Topic> list = new ArrayList<>();
        for (Topic topic : topics.values()) {
            if (topic.forumId.equals(forumId) && topic.sticky == sticky) {
                list.add(topic);
            }
        }
        list.sort((a, b) -> b.last().time.compareTo(a.last().time));
        return list;
    }

    /** A small phpBB-like forum: two categories, four subforums, 25 topics in "General". */
    public static ForumData sample() {
        ForumData data = new ForumData();
        data.config.put("version", "pb30_5.0");
        data.config.put("api_level", "4");
        data.config.put("is_open", true);
        data.config.put("guest_okay", true);
        data.config.put("guest_search", "1");
        data.config.put("goto_unread", "1");
        data.config.put("goto_post", "1");
        data.config.put("mark_topic_read", "1");
        data.config.put("avatar", "1");
        data.config.put("posts_per_page", "20");
        data.addUser(1, "admin");
        data.addUser(2, "alice");
        data.addUser(3, "bob");
        data.addForum("1", "-1", "Community", "Talk about anything", true);
        data.addForum("2", "1", "General", "General discussion", false);
        data.addForum("3", "1", "Introductions", "Say hello", false);
        data.addForum("4", "-1", "Support", "Help with the site", true);
        data.addForum("5", "4", "Questions", "Ask here", false);
        data.addForum("6", "5", "Answered", "Solved questions", false);
        for (int i = 1; i <= 25; i++) {
            data.addTopic(String.valueOf(100 + i), "2", "General topic " + i, 1 + i % 3, "Body of general topic " + i);
        }
        Topic rules = data.addTopic("99", "2", "Forum rules", 1, "Be kind.");
        rules.sticky = true;
        data.addTopic("200", "3", "Hello from alice", 2, "Hi all");
        data.addPost(data.topics.get("200"), 3, "Welcome alice");
        data.addTopic("300", "5", "How do I post?", 3, "Where is the button?");
        Post guide = data.addPost(data.topics.get("300"), 1, "The guide is attached.");
        data.files.put("guide", "Open a subforum, then tap the pen to write a topic.".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        guide.attachments.put("guide", "posting-guide.txt");
        return data;
    }
}
