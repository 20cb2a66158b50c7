/*
 * Wraps the forum's thread, quote, report and moderation requests. Each one goes through call,
 * which passes the varargs as a list to an asynchronous TapatalkEngine call. Thread loads are
 * parsed by parseTopic and delivered two ways: as a single-item Observable or through
 * ActionCallback2. Moderation answers go through isOk and errorText to an ActionCallback.
 * deletePosts sends one request per post and joins the answers into one Boolean.
 */
package com.syledor.tapatalkpro.action.post;

import android.content.Context;

import com.syledor.tapatalkpro.action.callback.ActionCallback2;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.parser.PostDataParser;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * The thread and post requests of the thread screens: loading a thread window (get_thread,
 * get_thread_by_unread, get_thread_by_post, get_announcement), quoting and editing, reporting,
 * and the post moderation calls (m_delete_post, m_undelete_post, m_approve_post, m_move_post,
 * m_ban_user).
 */
public class DeletePostAction {
    private final ForumStatus forumStatus;
    private final Context context;

    public DeletePostAction(ForumStatus forumStatus, Context context) {
        this.forumStatus = forumStatus;
        this.context = context;
    }

    /**
     * Arguments keep their order and types: Strings, ints, booleans and byte arrays go to the
     * server as given.
     */
    private void call(String method, EngineCallback callback, Object... params) {
        new TapatalkEngine(callback, forumStatus, context).call(method, new ArrayList<Object>(Arrays.asList(params)));
    }

    /**
     * Looks for the server's text in result_text. Bytes are decoded with the default charset,
     * other values use toString, and without a result_text the engine's error message is used.
     */
    private static String errorText(EngineResponse response) {
        HashMap map = response.getResponse() instanceof HashMap ? (HashMap) response.getResponse() : null;
        Object text = map == null ? null : map.get("result_text");
        if (text instanceof byte[])
            return new String((byte[]) text);
        if (text != null)
            return text.toString();
        return response.getErrorMessage();
    }

    /** True when the call went through and the server did not answer result=false. */
    public static boolean isOk(EngineResponse response) {
        // A null or failed response is never ok. An answer that is not a map counts as ok, and so
        // does a map without a result key. For example, {result:false} gives false, while
        // {result:true} and {} give true.
        if (response == null || !response.isSuccess())
            return false;
        Object map = response.getResponse();
        return !(map instanceof HashMap) || !Boolean.FALSE.equals(((HashMap) map).get("result"));
    }

    private Topic parseTopic(EngineResponse response) throws TkRxException {
        // The thrown exception carries errorText, so subscribers and loadTopic callers see the
        // server's reason.
        if (!isOk(response))
            throw new TkRxException(errorText(response));
        HashMap map = (HashMap) response.getResponse();
        Topic topic = Topic.createTopicBean(map, context);
        // The thread screen counts posts (reply_number is one less): the thread's own total_post_num.
        topic.setReplyCount(new ResponseHelper(map).getInt("total_post_num", topic.getReplyCount()));
        // Replying is allowed unless can_reply is exactly Boolean false; a missing key allows it.
        topic.setCanReply(!Boolean.FALSE.equals(map.get("can_reply")));
        // A missing or non-array posts entry gives no posts, and a missing position gives 0.
        Object[] posts = map.get("posts") instanceof Object[] ? (Object[]) map.get("posts") : new Object[0];
        int position = map.get("position") instanceof Integer ? (Integer) map.get("position") : 0;
        topic.setJumpToposition(position);
        // Parsed posts are appended to the list the topic already holds, and that same list is
        // then set back on the topic.
        ArrayList<PostData> list = topic.getPostDatas();
        for (Object post : posts)
            list.add(PostDataParser.parse((HashMap) post, context, forumStatus, null, topic));
        topic.setPostDatas(list);
        return topic;
    }

    /**
     * Each subscription sends one request. It then emits one parsed Topic and completes, or emits
     * the parse or server error; BUFFER keeps the item if the subscriber is not ready yet.
     */
    private Observable<Topic> topicObservable(final String method, final Object... params) {
        return Observable.create(new Action1<Emitter<Topic>>() {
            @Override
            public void call(final Emitter<Topic> emitter) {
                DeletePostAction.this.call(method, new EngineCallback() {
                    @Override
                    public void onResponse(EngineResponse response) {
                        try {
                            emitter.onNext(parseTopic(response));
                            emitter.onCompleted();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                }, params);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * With a null callback, the request is still sent and its answer is dropped. A failed parse
     * calls onStatusResult with false, the message and the method name, so one callback can tell
     * which load failed.
     */
    private void loadTopic(final String method, final ActionCallback2 callback, Object... params) {
        call(method, new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                if (callback == null)
                    return;
                Topic topic;
                try {
                    topic = parseTopic(response);
                } catch (Exception e) {
                    callback.onStatusResult(false, e.getMessage(), method);
                    return;
                }
                callback.onTopicAction(topic, null);
            }
        }, params);
    }

    private EngineCallback toEngineCallback(final ActionCallback callback) {
        return new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                if (callback == null)
                    return;
                if (isOk(response))
                    callback.onSuccess();
                else
                    callback.onFailure(errorText(response));
            }
        };
    }

    public Observable<Topic> fetchThreadRange(String topicId, int start, int end) {
        // The trailing true is sent as the last parameter of every thread load here, but not for
        // announcements.
        return topicObservable("get_thread", topicId, start, end, true);
    }

    public Observable<Topic> fetchThreadLimit(String topicId, int perPage) {
        return topicObservable("get_thread_by_unread", topicId, perPage, true);
    }

    public Observable<Topic> fetchThreadByPost(String postId, int perPage) {
        return topicObservable("get_thread_by_post", postId, perPage, true);
    }

    public Observable<Topic> fetchAnnouncement(String topicId) {
        // Announcements always use the fixed range 0 and 19 and have no trailing flag.
        return topicObservable("get_announcement", topicId, 0, 19);
    }

    public void fetchThreadRangeAsync(String topicId, int start, int end, ActionCallback2 callback) {
        // The same get_thread request as loadPosts, with the result given to ActionCallback2
        // instead of an Observable.
        loadTopic("get_thread", callback, topicId, start, end, true);
    }

    public void loadPosts(String topicId, int start, int end, ActionCallback2 callback) {
        loadTopic("get_thread", callback, topicId, start, end, true);
    }

    public void loadByPost(String postId, int perPage, ActionCallback2 callback) {
        loadTopic("get_thread_by_post", callback, postId, perPage, true);
    }

    public void loadFromUnread(String topicId, int perPage, ActionCallback2 callback) {
        loadTopic("get_thread_by_unread", callback, topicId, perPage, true);
    }

    public void loadAnnouncement(String topicId, ActionCallback2 callback) {
        loadTopic("get_announcement", callback, topicId, 0, 19);
    }

    /** Quoted text of one or more posts (ids joined with '-'). */
    public void fetchQuotedPosts(String postIds, EngineCallback callback) {
        call("get_quote_post", callback, postIds);
    }

    public void execute(String postId, EngineCallback callback) {
        fetchQuotedPosts(postId, callback);
    }

    public void fetchPostForEdit(String postId, EngineCallback callback) {
        call("get_raw_post", callback, postId);
    }

    public void report(String reason, String postId, ActionCallback callback) {
        // A null reason is sent as an empty byte array instead of being left out, so the parameter
        // count stays fixed.
        call("report_post", toEngineCallback(callback), postId, reason == null ? new byte[0] : reason.getBytes());
    }

    /** mode 1 bans, mode 2 bans and deletes the user's posts. */
    public void banUser(String userName, String reason, int mode, EngineCallback callback) {
        call("m_ban_user", callback, userName.getBytes(), mode, reason == null ? new byte[0] : reason.getBytes());
    }

    public void performAction(String id, String value, int mode, EngineCallback callback) {
        // Passes id on as the user name and value as the reason to m_ban_user.
        banUser(id, value, mode, callback);
    }

    public void undeletePost(String postId, ActionCallback callback) {
        // Undelete always sends an empty reason.
        call("m_undelete_post", toEngineCallback(callback), postId, new byte[0]);
    }

    /** m_approve_post: mode 1 approves, 2 unapproves. */
    public void approvePost(boolean approve, String postId, ActionCallback callback) {
        call("m_approve_post", toEngineCallback(callback), postId, approve ? 1 : 2);
    }

    /** Moves a post into a new topic of its forum (SMF) when no target topic is given. */
    public void movePost(String postId, ActionCallback callback) {
        call("m_move_post", toEngineCallback(callback), postId);
    }

    public void movePost(String postId, String topicId, String title, String forumId, ActionCallback callback) {
        // Null ids become empty strings and a null title becomes an empty byte array, so all four
        // parameters are always sent in this order.
        call("m_move_post", toEngineCallback(callback), postId, topicId == null ? "" : topicId,
                title == null ? new byte[0] : title.getBytes(), forumId == null ? "" : forumId);
    }

    /** Deletes the posts one by one (mode 1 soft, 2 hard); emits true when all went through. */
    public Observable<Boolean> deletePosts(final int mode, final String reason, final List<PostData> posts) {
        // Fires every m_delete_post request at once and counts the answers down. It emits a single
        // Boolean when the last answer arrives. For three posts where the second fails, left goes
        // 3, 2, 1, 0 and ok goes true, false, false, so it emits false. An empty list emits true
        // straight away.
        return Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(final Emitter<Boolean> emitter) {
                // One-element arrays act as mutable holders that the anonymous callbacks can
                // change; answers may arrive in any order.
                final int[] left = {posts.size()};
                final boolean[] ok = {true};
                if (posts.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onCompleted();
                    return;
                }
                for (PostData post : posts) {
                    DeletePostAction.this.call("m_delete_post", new EngineCallback() {
                        @Override
                        public void onResponse(EngineResponse response) {
                            // &= keeps the flag false once any post fails.
                            ok[0] &= isOk(response);
                            // The result is emitted only after every request has answered, so a
                            // callback that never fires means nothing is emitted.
                            if (--left[0] == 0) {
                                emitter.onNext(ok[0]);
                                emitter.onCompleted();
                            }
                        }
                    }, post.getPostId(), mode, reason == null ? new byte[0] : reason.getBytes());
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
