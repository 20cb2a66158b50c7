/*
 * Stand-in for the private message, conversation, user search and attachment upload methods of a
 * forum's mobile API (the forum's own server is not part of this project): get_box_info, get_box,
 * get_message, create_message, get_conversations, get_conversation, new_conversation,
 * reply_conversation, invite_participant, search_user and upload_attach. Messages are kept per
 * user in memory: a sent message is in its sender's sent box and in each recipient's inbox.
 */
package com.syledor.stubs;

import org.apache.xmlrpc.XmlRpcException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.syledor.stubs.ForumServer.b;

public class ForumPmHandler {
    static final String INBOX = "1";
    static final String SENT = "2";

    /** A private message from one user to others. */
    public static class Message {
        public final String id;
        public final int fromId;
        public final List<Integer> toIds;
        public final String subject;
        public final String body;
        public final Date time;
        public final Set<Integer> readBy = new HashSet<>();

        Message(String id, int fromId, List<Integer> toIds, String subject, String body, Date time) {
            this.id = id;
            this.fromId = fromId;
            this.toIds = toIds;
            this.subject = subject;
            this.body = body;
            this.time = time;
        }
    }

    /** A conversation: its members and their messages, oldest first. */
    public static class Conversation {
        public final String id;
        public final String subject;
        public final List<Integer> members = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();

        Conversation(String id, String subject) {
            this.id = id;
            this.subject = subject;
        }
    }

    private final ForumData data;
    public final Map<String, Message> messages = new LinkedHashMap<>();
    public final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** The uploaded files by attachment id. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final ForumServer server;
    private int nextId = 1;
    /**
     * Every message time comes from this clock, which starts at a fixed instant and moves one
     * minute per message, so times repeat on each run; a real forum stamps the actual send time.
     */
    private long clock = 1710000000000L;

    public ForumPmHandler(ForumServer server) {
        this.server = server;
        this.data = server.data;
        server.on("get_box_info", call -> call.signedIn() ? boxInfo(call.session.userId) : fail("Please login"));
        server.on("get_box", call -> call.signedIn() ? box(call) : fail("Please login"));
        server.on("get_message", call -> call.signedIn() ? message(call) : fail("Please login"));
        server.on("create_message", call -> call.signedIn() ? createMessage(call) : fail("Please login"));
        server.on("get_conversations", call -> call.signedIn() ? conversations(call) : fail("Please login"));
        server.on("get_conversation", call -> call.signedIn() ? conversation(call) : fail("Please login"));
        server.on("new_conversation", call -> call.signedIn() ? newConversation(call) : fail("Please login"));
        server.on("reply_conversation", call -> call.signedIn() ? replyConversation(call) : fail("Please login"));
        server.on("invite_participant", call -> call.signedIn() ? invite(call) : fail("Please login"));
        server.on("search_user", this::searchUser);
        server.on("upload_attach", call -> call.signedIn() ? upload(call) : fail("Please login"));
    }

    private static HashMap<String, Object> fail(String text) {
        return ForumServer.result(false, text);
    }

    /** Sends a message as this user; for tests that fill an inbox. */
    public synchronized Message send(int fromId, List<Integer> toIds, String subject, String body) {
        clock += 60000;
        Message message = new Message(String.valueOf(nextId++), fromId, toIds, subject, body, new Date(clock));
        message.readBy.add(fromId);
        messages.put(message.id, message);
        return message;
    }

    /** Starts a conversation of these members; for tests and new_conversation. */
    public synchronized Conversation start(int fromId, List<Integer> toIds, String subject, String body) {
        Conversation conversation = new Conversation(String.valueOf(nextId++), subject);
        conversation.members.add(fromId);
        for (Integer id : toIds) {
            if (!conversation.members.contains(id)) {
                conversation.members.add(id);
            }
        }
        conversations.put(conversation.id, conversation);
        addReply(conversation, fromId, body);
        return conversation;
    }

    private Message addReply(Conversation conversation, int authorId, String body) {
        Message message = send(authorId, new ArrayList<>(), conversation.subject, body);
        messages.remove(message.id);
        conversation.messages.add(message);
        return message;
    }

    private ForumData.User user(String name) {
        for (ForumData.User user : data.users.values()) {
            if (user.name.equalsIgnoreCase(name.trim())) {
                return user;
            }
        }
        return null;
    }

    private HashMap<String, Object> userMap(int userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("username", b(data.nameOf(userId)));
        map.put("icon_url", "");
        // is_online is always false in this stub, even for a member whose session is signed in,
        // unlike a real forum, which reports whether the member is online; only get_user_info in
        // ForumHandlers looks at the sessions.
        map.put("is_online", false);
        return map;
    }

    /** The user ids named by a list of byte[] or String user names; null when one is unknown. */
    private List<Integer> recipients(Object param, StringBuilder unknown) {
        List<Integer> ids = new ArrayList<>();
        Object[] names = param instanceof Object[] ? (Object[]) param
                : param instanceof List ? ((List) param).toArray() : new Object[]{param};
        for (Object name : names) {
            String text = name instanceof byte[] ? new String((byte[]) name, java.nio.charset.StandardCharsets.UTF_8) : String.valueOf(name);
            ForumData.User user = user(text);
            if (user == null) {
                unknown.append(text);
                return null;
            }
            ids.add(user.id);
        }
        return ids;
    }

    private synchronized List<Message> boxOf(int userId, String boxId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages.values()) {
            // Any box id other than the inbox's is read as the sent box in this stub, so an
            // unknown id lists the sent messages, whereas a real forum looks the id up among its
            // own boxes.
            if (INBOX.equals(boxId) ? message.toIds.contains(userId) : message.fromId == userId) {
                list.add(0, message);
            }
        }
        return list;
    }

    private synchronized Object boxInfo(int userId) {
        Object[] boxes = new Object[2];
        for (int i = 0; i < 2; i++) {
            String boxId = i == 0 ? INBOX : SENT;
            List<Message> box = boxOf(userId, boxId);
            HashMap<String, Object> map = new HashMap<>();
            map.put("box_id", boxId);
            map.put("box_name", b(i == 0 ? "Inbox" : "Sent Items"));
            map.put("box_type", i == 0 ? "INBOX" : "SENT");
            map.put("msg_count", box.size());
            map.put("unread_count", i == 0 ? unread(box, userId) : 0);
            boxes[i] = map;
        }
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("list", boxes);
        return answer;
    }

    private static int unread(List<Message> box, int userId) {
        int count = 0;
        for (Message message : box) {
            count += message.readBy.contains(userId) ? 0 : 1;
        }
        return count;
    }

    private synchronized Object box(ForumServer.Call call) {
        int userId = call.session.userId;
        String boxId = call.string(0, INBOX);
        List<Message> box = boxOf(userId, boxId);
        int start = Math.max(0, call.integer(1, 0));
        int last = call.integer(2, start + 19);
        List<Object> list = new ArrayList<>();
        for (int i = start; i <= last && i < box.size(); i++) {
            Message message = box.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg_id", message.id);
            map.put("msg_state", message.readBy.contains(userId) ? 2 : 1);
            map.put("sent_date", message.time);
            map.put("timestamp", String.valueOf(message.time.getTime() / 1000));
            map.put("msg_from_id", String.valueOf(message.fromId));
            map.put("msg_from", b(data.nameOf(message.fromId)));
            map.put("icon_url", "");
            map.put("msg_subject", b(message.subject));
            map.put("short_content", b(message.body.length() > 100 ? message.body.substring(0, 100) : message.body));
            List<Object> to = new ArrayList<>();
            for (Integer id : message.toIds) {
                to.add(userMap(id));
            }
            map.put("msg_to", to.toArray());
            list.add(map);
        }
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("total_message_count", box.size());
        answer.put("total_unread_count", INBOX.equals(boxId) ? unread(box, userId) : 0);
        answer.put("list", list.toArray());
        return answer;
    }

    private synchronized Object message(ForumServer.Call call) {
        int userId = call.session.userId;
        Message message = messages.get(call.string(0, ""));
        if (message == null || (message.fromId != userId && !message.toIds.contains(userId))) {
            return fail("Message not found");
        }
        message.readBy.add(userId);
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("msg_id", message.id);
        answer.put("msg_from_id", String.valueOf(message.fromId));
        answer.put("msg_from", b(data.nameOf(message.fromId)));
        answer.put("icon_url", "");
        List<Object> to = new ArrayList<>();
        for (Integer id : message.toIds) {
            to.add(userMap(id));
        }
        answer.put("msg_to", to.toArray());
        answer.put("msg_subject", b(message.subject));
        answer.put("text_body", b(message.body));
        answer.put("sent_date", message.time);
        answer.put("timestamp", String.valueOf(message.time.getTime() / 1000));
        return answer;
    }

    private Object createMessage(ForumServer.Call call) {
        StringBuilder unknown = new StringBuilder();
        List<Integer> to = recipients(call.param(0), unknown);
        if (to == null || to.isEmpty()) {
            return fail("User " + unknown + " does not exist");
        }
        String subject = call.string(1, "");
        if (subject.trim().isEmpty()) {
            return fail("The subject is empty");
        }
        Message message = send(call.session.userId, to, subject, call.string(2, ""));
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("msg_id", message.id);
        return answer;
    }

    private synchronized List<Conversation> conversationsOf(int userId) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (conversation.members.contains(userId)) {
                list.add(conversation);
            }
        }
        list.sort((x, y) -> last(y).time.compareTo(last(x).time));
        return list;
    }

    private static Message last(Conversation conversation) {
        return conversation.messages.get(conversation.messages.size() - 1);
    }

    private static boolean isNew(Conversation conversation, int userId) {
        return !last(conversation).readBy.contains(userId);
    }

    private HashMap<String, Object> participants(Conversation conversation) {
        HashMap<String, Object> map = new HashMap<>();
        for (Integer id : conversation.members) {
            map.put(String.valueOf(id), userMap(id));
        }
        return map;
    }

    private synchronized Object conversations(ForumServer.Call call) {
        int userId = call.session.userId;
        List<Conversation> all = conversationsOf(userId);
        int start = Math.max(0, call.integer(0, 0));
        int last = call.integer(1, start + 19);
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (int i = 0; i < all.size(); i++) {
            Conversation conversation = all.get(i);
            unread += isNew(conversation, userId) ? 1 : 0;
            if (i < start || i > last) {
                continue;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("conv_id", conversation.id);
            map.put("conv_subject", b(conversation.subject));
            map.put("reply_count", conversation.messages.size() - 1);
            map.put("participant_count", conversation.members.size());
            map.put("start_user_id", String.valueOf(conversation.messages.get(0).fromId));
            map.put("last_user_id", String.valueOf(last(conversation).fromId));
            map.put("last_conv_time", last(conversation).time);
            map.put("timestamp", String.valueOf(last(conversation).time.getTime() / 1000));
            map.put("new_post", isNew(conversation, userId));
            // can_invite is always true in this stub, whatever the member may do, where a real
            // forum sets it by the member's rights.
            map.put("can_invite", true);
            map.put("participants", participants(conversation));
            list.add(map);
        }
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("conversation_count", all.size());
        answer.put("unread_count", unread);
        answer.put("list", list.toArray());
        return answer;
    }

    private synchronized Object conversation(ForumServer.Call call) {
        int userId = call.session.userId;
        Conversation conversation = conversations.get(call.string(0, ""));
        if (conversation == null || !conversation.members.contains(userId)) {
            return fail("Conversation not found");
        }
        int start = Math.max(0, call.integer(1, 0));
        int last = call.integer(2, start + 19);
        List<Object> list = new ArrayList<>();
        for (int i = start; i <= last && i < conversation.messages.size(); i++) {
            Message message = conversation.messages.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg_id", message.id);
            map.put("msg_content", b(message.body));
            map.put("msg_author_id", String.valueOf(message.fromId));
            map.put("post_time", message.time);
            map.put("timestamp", String.valueOf(message.time.getTime() / 1000));
            // Every message's author is reported offline in this stub, even one who is signed in.
            map.put("is_online", false);
            map.put("new_post", !message.readBy.contains(userId));
            message.readBy.add(userId);
            list.add(map);
        }
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("conv_id", conversation.id);
        answer.put("conv_title", b(conversation.subject));
        answer.put("participant_count", conversation.members.size());
        answer.put("total_message_num", conversation.messages.size());
        // can_invite and can_reply are always true in this stub, whatever the member's rights,
        // where a real forum grants them by permission.
        answer.put("can_invite", true);
        answer.put("can_reply", true);
        answer.put("participants", participants(conversation));
        answer.put("list", list.toArray());
        return answer;
    }

    private Object newConversation(ForumServer.Call call) {
        StringBuilder unknown = new StringBuilder();
        List<Integer> to = recipients(call.param(0), unknown);
        if (to == null || to.isEmpty()) {
            return fail("User " + unknown + " does not exist");
        }
        Conversation conversation = start(call.session.userId, to, call.string(1, ""), call.string(2, ""));
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("conv_id", conversation.id);
        return answer;
    }

    private synchronized Object replyConversation(ForumServer.Call call) {
        Conversation conversation = conversations.get(call.string(0, ""));
        if (conversation == null || !conversation.members.contains(call.session.userId)) {
            return fail("Conversation not found");
        }
        String body = call.string(1, "");
        if (body.trim().isEmpty()) {
            return fail("The message is empty");
        }
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("msg_id", addReply(conversation, call.session.userId, body).id);
        return answer;
    }

    private synchronized Object invite(ForumServer.Call call) {
        Conversation conversation = conversations.get(call.string(1, ""));
        if (conversation == null || !conversation.members.contains(call.session.userId)) {
            return fail("Conversation not found");
        }
        StringBuilder unknown = new StringBuilder();
        List<Integer> ids = recipients(call.param(0), unknown);
        if (ids == null) {
            return fail("User " + unknown + " does not exist");
        }
        for (Integer id : ids) {
            if (!conversation.members.contains(id)) {
                conversation.members.add(id);
            }
        }
        return ForumServer.result(true, "");
    }

    /** Members whose name starts with the query, ignoring case; page and per-page as sent. */
    private synchronized Object searchUser(ForumServer.Call call) {
        String query = call.string(0, "").trim().toLowerCase();
        int page = Math.max(1, call.integer(1, 1));
        int perPage = Math.max(1, call.integer(2, 20));
        List<Object> found = new ArrayList<>();
        for (ForumData.User user : data.users.values()) {
            if (!query.isEmpty() && user.name.toLowerCase().startsWith(query)) {
                found.add(userMap(user.id));
            }
        }
        List<Object> list = found.subList(Math.min(found.size(), (page - 1) * perPage), Math.min(found.size(), page * perPage));
        HashMap<String, Object> answer = ForumServer.result(true, found.isEmpty() ? "No members found" : "");
        answer.put("total", found.size());
        answer.put("list", list.toArray());
        return answer;
    }

    /** Keeps the file; answers its id and the url it is served under. */
    private synchronized Object upload(ForumServer.Call call) {
        Object content = call.param(0);
        if (!(content instanceof byte[]) || ((byte[]) content).length == 0) {
            return fail("The file is empty");
        }
        String id = String.valueOf(nextId++);
        uploads.put(id, (byte[]) content);
        data.files.put(id, (byte[]) content);
        HashMap<String, Object> answer = ForumServer.result(true, "");
        answer.put("attachment_id", id);
        answer.put("url", server.url() + "/attachments/" + id + "/" + call.string(1, "image.png"));
        return answer;
    }
}
