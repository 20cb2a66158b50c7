/*
 * Stand-in for the forum server's thread methods (the forum is not part of this project): reading
 * a thread (get_thread, get_thread_by_unread, get_thread_by_post, get_announcement), replying
 * (reply_post, reply_topic), quoting and editing (get_quote_post, get_raw_post, save_raw_post),
 * likes, thanks and reports, subscriptions, poll votes, and the m_* moderation calls. Posts list
 * their attached files (ForumData.Post.attachments). Each call
 * works on ForumData plus the per-post and per-topic state kept here, so a reload shows its effect.
 * Moderation needs a signed-in moderator (user ids in moderators; admin by default).
 */
package com.syledor.stubs;

import org.apache.xmlrpc.XmlRpcException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.syledor.stubs.ForumServer.b;
import static com.syledor.stubs.ForumServer.result;

/**
 * Registers handlers on the ForumServer for reading threads, replying, quoting and editing, likes,
 * thanks and reports, subscriptions, poll votes and the m_* moderation calls. Edits and flags go
 * into PostState and TopicState records, which state() creates on first use from a copy of the
 * ForumData post's content or topic's title; from then on, later answers read the record rather
 * than ForumData. thread() builds every thread answer from the visible posts (moderators also see
 * deleted and unapproved ones), then marks the topic read by the caller and counts a view.
 * threadByUnread and threadByPost only pick the page window before calling thread(). Every
 * moderation call goes through moderate(), which applies its change only for a signed-in user
 * whose id is in moderators, initially just 1.
 */
public class ThreadHandlers {
    /** What the forum keeps about a post beyond ForumData. */
    public static class PostState {
        public String content;
        public String title = "";
        public String editReason = "";
        public boolean deleted;
        public boolean approved = true;
        public final Set<Integer> likes = new HashSet<>();
        public final Set<Integer> thanks = new HashSet<>();
        public final List<String> reports = new ArrayList<>();
    }

    /** What the forum keeps about a topic beyond ForumData. */
    public static class TopicState {
        public boolean deleted;
        public boolean approved = true;
        public boolean announcement;
        public String title;
        public final Set<Integer> subscribers = new HashSet<>();
        public Poll poll;
    }

    /** A poll: option texts, votes by user, whether a vote may be changed, and its length in seconds (0: no end). */
    public static class Poll {
        public String title = "";
        public int length;
        public final LinkedHashMap<String, String> options = new LinkedHashMap<>();
        public final Map<Integer, List<String>> votes = new HashMap<>();
        public int maxOptions = 1;
        public boolean canRevote;
    }

    private final ForumData data;
    private final ForumServer server;
    public final Set<Integer> moderators = new HashSet<>(Arrays.asList(1));
    public final Set<String> bannedUsers = new HashSet<>();
    public final Map<String, PostState> posts = new HashMap<>();
    public final Map<String, TopicState> topics = new HashMap<>();

    public ThreadHandlers(ForumServer server) {
        this.data = server.data;
        this.server = server;
        ForumServer.Method getThread = call -> thread(call, call.string(0, ""), call.integer(1, 0), call.integer(2, 19), -1);
        server.on("get_thread", getThread);
        server.on("get_announcement", getThread);
        server.on("get_thread_by_unread", this::threadByUnread);
        server.on("get_thread_by_post", this::threadByPost);
        server.on("reply_post", this::reply);
        server.on("reply_topic", this::reply);
        server.on("get_quote_post", this::quote);
        server.on("get_raw_post", this::rawPost);
        server.on("save_raw_post", this::saveRawPost);
        server.on("like_post", call -> postUsers(call, true, true));
        server.on("unlike_post", call -> postUsers(call, true, false));
        server.on("thank_post", call -> postUsers(call, false, true));
        server.on("report_post", call -> {
            state(post(call.string(0, ""))).reports.add(call.string(1, ""));
            return ok();
        });
        server.on("subscribe_topic", call -> subscribe(call, true));
        server.on("unsubscribe_topic", call -> subscribe(call, false));
        server.on("vote_poll", this::vote);
        server.on("m_stick_topic", call -> moderate(call, () -> topic(call.string(0, "")).sticky = call.integer(1, 1) == 1));
        server.on("m_close_topic", call -> moderate(call, () -> topic(call.string(0, "")).closed = call.integer(1, 2) == 2));
        server.on("m_delete_topic", call -> moderate(call, () -> state(topic(call.string(0, ""))).deleted = true));
        server.on("m_undelete_topic", call -> moderate(call, () -> state(topic(call.string(0, ""))).deleted = false));
        server.on("m_approve_topic", call -> moderate(call, () -> state(topic(call.string(0, ""))).approved = call.integer(1, 1) == 1));
        server.on("m_rename_topic", call -> moderate(call, () -> state(topic(call.string(0, ""))).title = call.string(1, "")));
        server.on("m_move_topic", call -> moderate(call, () -> moveTopic(topic(call.string(0, "")), call.string(1, ""))));
        server.on("m_merge_topic", call -> moderate(call, () -> mergeTopic(topic(call.string(0, "")), topic(call.string(1, "")))));
        server.on("m_delete_post", call -> moderate(call, () -> state(post(call.string(0, ""))).deleted = true));
        server.on("m_undelete_post", call -> moderate(call, () -> state(post(call.string(0, ""))).deleted = false));
        server.on("m_approve_post", call -> moderate(call, () -> state(post(call.string(0, ""))).approved = call.integer(1, 1) == 1));
        server.on("m_move_post", call -> moderate(call, () -> movePosts(call)));
        server.on("m_ban_user", call -> moderate(call, () -> bannedUsers.add(call.string(0, ""))));
        server.on("m_unban_user", call -> moderate(call, () -> bannedUsers.remove(call.string(0, ""))));
    }

    private interface Change {
        void apply() throws XmlRpcException;
    }

    private static Map<String, Object> ok() {
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("result", true);
        return answer;
    }

    private boolean isModerator(ForumServer.Call call) {
        return call.signedIn() && moderators.contains(call.session.userId);
    }

    private Object moderate(ForumServer.Call call, Change change) throws XmlRpcException {
        if (!isModerator(call))
            return result(false, "You are not allowed to moderate.");
        change.apply();
        return ok();
    }

    private ForumData.Topic topic(String id) throws XmlRpcException {
        ForumData.Topic topic = data.topics.get(id);
        if (topic == null)
            throw new XmlRpcException(404, "No such topic: " + id);
        return topic;
    }

    private ForumData.Post post(String id) throws XmlRpcException {
        for (ForumData.Topic topic : data.topics.values())
            for (ForumData.Post post : topic.posts)
                if (post.id.equals(id))
                    return post;
        throw new XmlRpcException(404, "No such post: " + id);
    }

    public synchronized PostState state(ForumData.Post post) {
        PostState state = posts.get(post.id);
        if (state == null) {
            state = new PostState();
            state.content = post.content;
            posts.put(post.id, state);
        }
        return state;
    }

    public synchronized TopicState state(ForumData.Topic topic) {
        TopicState state = topics.get(topic.id);
        if (state == null) {
            state = new TopicState();
            state.title = topic.title;
            topics.put(topic.id, state);
        }
        return state;
    }

    private static Object[] users(Set<Integer> ids, ForumData data) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            HashMap<String, Object> user = new HashMap<>();
            user.put("userid", String.valueOf(id));
            user.put("username", data.nameOf(id));
            list.add(user);
        }
        return list.toArray();
    }

    private Map<String, Object> postMap(ForumData.Topic topic, ForumData.Post post, ForumServer.Call call) {
        PostState state = state(post);
        boolean mod = isModerator(call);
        int me = call.signedIn() ? call.session.userId : 0;
        ForumData.User author = data.users.get(post.authorId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("post_id", post.id);
        map.put("post_title", b(state.title));
        map.put("post_content", b(state.content));
        map.put("post_author_id", String.valueOf(post.authorId));
        map.put("post_author_name", b(data.nameOf(post.authorId)));
        map.put("post_time", post.time);
        map.put("is_online", false);
        map.put("is_deleted", state.deleted);
        map.put("is_approved", state.approved);
        map.put("is_ban", author != null && bannedUsers.contains(author.name));
        map.put("can_edit", mod || (me != 0 && me == post.authorId));
        map.put("can_delete", mod);
        map.put("can_approve", mod);
        map.put("can_ban", mod && post.authorId != me);
        map.put("can_move", mod);
        map.put("can_like", me != 0 && me != post.authorId);
        map.put("is_liked", state.likes.contains(me));
        map.put("likes_info", users(state.likes, data));
        map.put("can_thank", me != 0 && me != post.authorId && !state.thanks.contains(me));
        map.put("is_thanked", state.thanks.contains(me));
        map.put("thanks_info", users(state.thanks, data));
        map.put("can_report", me != 0);
        List<Object> attachments = new ArrayList<>();
        for (Map.Entry<String, String> file : post.attachments.entrySet()) {
            HashMap<String, Object> attachment = new HashMap<>();
            attachment.put("content_type", "other");
            attachment.put("filename", b(file.getValue()));
            attachment.put("url", server.url() + "/attachments/" + file.getKey() + "/" + file.getValue());
            attachment.put("filesize", data.files.get(file.getKey()).length);
            attachments.add(attachment);
        }
        map.put("attachments", attachments.toArray());
        return map;
    }

    private List<ForumData.Post> visible(ForumData.Topic topic, ForumServer.Call call) {
        List<ForumData.Post> list = new ArrayList<>();
        boolean mod = isModerator(call);
        for (ForumData.Post post : topic.posts)
            if (mod || (!state(post).deleted && state(post).approved))
                list.add(post);
        return list;
    }

    /** Posts start..end (inclusive) of a topic with the topic's own keys; position is 1-based. */
    private synchronized Object thread(ForumServer.Call call, String topicId, int start, int end, int position) throws XmlRpcException {
        ForumData.Topic topic = topic(topicId);
        TopicState state = state(topic);
        ForumData.Forum forum = data.forums.get(topic.forumId);
        List<ForumData.Post> all = visible(topic, call);
        boolean mod = isModerator(call);
        boolean loggedIn = call.signedIn();
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("topic_id", topic.id);
        answer.put("forum_id", topic.forumId);
        answer.put("forum_name", b(forum == null ? "" : forum.name));
        answer.put("topic_title", b(state.title));
        answer.put("topic_author_id", String.valueOf(topic.authorId));
        answer.put("topic_author_name", b(data.users.containsKey(topic.authorId) ? data.users.get(topic.authorId).name : ""));
        answer.put("is_ban", data.users.containsKey(topic.authorId) && bannedUsers.contains(data.users.get(topic.authorId).name));
        answer.put("total_post_num", all.size());
        answer.put("reply_number", Math.max(0, all.size() - 1));
        answer.put("timestamp", String.valueOf(topic.posts.get(0).time.getTime() / 1000));
        answer.put("can_reply", loggedIn && (!topic.closed || mod));
        answer.put("can_upload", loggedIn);
        answer.put("can_subscribe", loggedIn);
        answer.put("is_subscribed", loggedIn && state.subscribers.contains(call.session.userId));
        answer.put("is_closed", topic.closed);
        answer.put("is_sticky", topic.sticky);
        answer.put("is_deleted", state.deleted);
        answer.put("is_approved", state.approved);
        answer.put("can_delete", mod);
        answer.put("can_close", mod);
        answer.put("can_stick", mod);
        answer.put("can_approve", mod);
        answer.put("can_move", mod);
        answer.put("can_merge", mod);
        answer.put("can_rename", mod);
        answer.put("can_ban", mod);
        answer.put("can_report", loggedIn);
        if (position > 0)
            answer.put("position", position);
        if (state.poll != null)
            answer.put("poll", pollMap(state.poll, call));
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, start); i <= end && i < all.size(); i++)
            list.add(postMap(topic, all.get(i), call));
        answer.put("posts", list.toArray());
        if (loggedIn)
            topic.readBy.add(call.session.userId);
        topic.views++;
        return answer;
    }

    /** The window of perPage posts holding the first post the user has not read (all read: last). */
    private Object threadByUnread(ForumServer.Call call) throws XmlRpcException {
        ForumData.Topic topic = topic(call.string(0, ""));
        int perPage = Math.max(1, call.integer(1, 10));
        List<ForumData.Post> all = visible(topic, call);
        boolean read = call.signedIn() && topic.readBy.contains(call.session.userId);
        int index = read ? all.size() - 1 : 0;
        int start = index / perPage * perPage;
        return thread(call, topic.id, start, start + perPage - 1, index + 1);
    }

    /** The window of perPage posts holding a post. */
    private Object threadByPost(ForumServer.Call call) throws XmlRpcException {
        ForumData.Post post = post(call.string(0, ""));
        ForumData.Topic topic = topic(post.topicId);
        int perPage = Math.max(1, call.integer(1, 10));
        int index = Math.max(0, visible(topic, call).indexOf(post));
        int start = index / perPage * perPage;
        return thread(call, topic.id, start, start + perPage - 1, index + 1);
    }

    /** params: forum id, topic id, subject, body. */
    private synchronized Object reply(ForumServer.Call call) throws XmlRpcException {
        if (!call.signedIn())
            return result(false, "Please log in to reply.");
        ForumData.Topic topic = topic(call.string(1, ""));
        if (topic.closed && !isModerator(call))
            return result(false, "This topic is closed.");
        String body = call.string(3, "");
        if (body.trim().isEmpty())
            return result(false, "The message is empty.");
        ForumData.Post post = data.addPost(topic, call.session.userId, body);
        state(post).title = call.string(2, "");
        Map<String, Object> answer = ok();
        answer.put("post_id", post.id);
        answer.put("state", 0);
        return answer;
    }

    /** The quoted text of posts, ids joined with '-'. */
    private Object quote(ForumServer.Call call) throws XmlRpcException {
        StringBuilder text = new StringBuilder();
        for (String id : call.string(0, "").split("-")) {
            ForumData.Post post = post(id);
            text.append("[quote name=\"").append(data.nameOf(post.authorId)).append("\" post=").append(id).append("]")
                    .append(state(post).content).append("[/quote]\n");
        }
        Map<String, Object> answer = ok();
        answer.put("post_id", call.string(0, ""));
        answer.put("post_title", b(""));
        answer.put("post_content", b(text.toString()));
        return answer;
    }

    private boolean canEdit(ForumServer.Call call, ForumData.Post post) {
        return isModerator(call) || (call.signedIn() && call.session.userId == post.authorId);
    }

    private Object rawPost(ForumServer.Call call) throws XmlRpcException {
        ForumData.Post post = post(call.string(0, ""));
        if (!canEdit(call, post))
            return result(false, "You may not edit this post.");
        PostState state = state(post);
        Map<String, Object> answer = ok();
        answer.put("post_id", post.id);
        answer.put("post_title", b(state.title));
        answer.put("post_content", b(state.content));
        answer.put("edit_reason", b(state.editReason));
        answer.put("show_reason", isModerator(call));
        return answer;
    }

    /** params: post id, title, content, return_html, reason. */
    private synchronized Object saveRawPost(ForumServer.Call call) throws XmlRpcException {
        ForumData.Post post = post(call.string(0, ""));
        if (!canEdit(call, post))
            return result(false, "You may not edit this post.");
        PostState state = state(post);
        state.title = call.string(1, state.title);
        state.content = call.string(2, state.content);
        state.editReason = call.string(4, "");
        return ok();
    }

    private synchronized Object postUsers(ForumServer.Call call, boolean like, boolean add) throws XmlRpcException {
        if (!call.signedIn())
            return result(false, "Please log in.");
        PostState state = state(post(call.string(0, "")));
        Set<Integer> users = like ? state.likes : state.thanks;
        if (add)
            users.add(call.session.userId);
        else
            users.remove(call.session.userId);
        return ok();
    }

    private synchronized Object subscribe(ForumServer.Call call, boolean subscribe) throws XmlRpcException {
        if (!call.signedIn())
            return result(false, "Please log in.");
        TopicState state = state(topic(call.string(0, "")));
        if (subscribe)
            state.subscribers.add(call.session.userId);
        else
            state.subscribers.remove(call.session.userId);
        return ok();
    }

    private Map<String, Object> pollMap(Poll poll, ForumServer.Call call) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", b(poll.title));
        map.put("length", poll.length);
        map.put("max_options", poll.maxOptions);
        map.put("can_voting", call.signedIn());
        map.put("can_revoting", poll.canRevote);
        List<String> mine = call.session == null ? null : poll.votes.get(call.session.userId);
        map.put("my_votes", mine == null ? new Object[0] : mine.toArray());
        List<Object> options = new ArrayList<>();
        for (Map.Entry<String, String> option : poll.options.entrySet()) {
            int count = 0;
            for (List<String> votes : poll.votes.values())
                if (votes.contains(option.getKey()))
                    count++;
            HashMap<String, Object> o = new HashMap<>();
            o.put("id", option.getKey());
            o.put("text", b(option.getValue()));
            o.put("vote_count", count);
            options.add(o);
        }
        map.put("options", options.toArray());
        return map;
    }

    /** params: topic id, the ids of the options chosen. */
    private synchronized Object vote(ForumServer.Call call) throws XmlRpcException {
        if (!call.signedIn())
            return result(false, "Please log in to vote.");
        ForumData.Topic topic = topic(call.string(0, ""));
        Poll poll = state(topic).poll;
        if (poll == null)
            return result(false, "This topic has no poll.");
        if (poll.length > 0 && System.currentTimeMillis() >= topic.posts.get(0).time.getTime() + poll.length * 1000L)
            return result(false, "This poll has expired.");
        List<String> chosen = new ArrayList<>();
        if (call.param(1) instanceof Object[])
            for (Object o : (Object[]) call.param(1))
                chosen.add(String.valueOf(o));
        if (chosen.isEmpty() || chosen.size() > poll.maxOptions || !poll.options.keySet().containsAll(chosen))
            return result(false, "Choose up to " + poll.maxOptions + " options.");
        if (poll.votes.containsKey(call.session.userId) && !poll.canRevote)
            return result(false, "You have voted already.");
        poll.votes.put(call.session.userId, chosen);
        return ok();
    }

    private void moveTopic(ForumData.Topic topic, String forumId) throws XmlRpcException {
        if (!data.forums.containsKey(forumId))
            throw new XmlRpcException(404, "No such forum: " + forumId);
        ForumData.Topic moved = data.addTopic(topic.id, forumId, state(topic).title, topic.authorId, state(topic.posts.get(0)).content);
        moved.posts.clear();
        moved.posts.addAll(topic.posts);
    }

    private void mergeTopic(ForumData.Topic from, ForumData.Topic into) {
        into.posts.addAll(from.posts);
        state(from).deleted = true;
    }

    /** params: post ids (comma separated), target topic id or "", new topic title, forum id. */
    private void movePosts(ForumServer.Call call) throws XmlRpcException {
        List<ForumData.Post> moving = new ArrayList<>();
        for (String id : call.string(0, "").split(","))
            moving.add(post(id.trim()));
        String targetId = call.string(1, "");
        ForumData.Topic target;
        if (targetId.isEmpty()) {
            String forumId = call.string(3, "");
            ForumData.Topic source = topic(moving.get(0).topicId);
            String title = call.string(2, "");
            target = data.addTopic("m" + moving.get(0).id, forumId.isEmpty() ? source.forumId : forumId,
                    title.isEmpty() ? state(source).title : title, moving.get(0).authorId, state(moving.get(0)).content);
            target.posts.clear();
        } else {
            target = topic(targetId);
        }
        for (ForumData.Post post : moving) {
            topic(post.topicId).posts.remove(post);
            target.posts.add(post);
        }
    }
}
