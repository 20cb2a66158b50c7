/*
 * Wraps two forum calls. loadTopics is a cold Observable that sends get_topic with the subforum
 * id, the inclusive range and an optional mode, and turns the answer into a TopicPage whose topics
 * are tagged with this forum's id and forum object. loadTopic sends get_thread for the topic's
 * first postCount posts and reports either the built topic or an error message to the callback.
 * Both use the ForumStatus and Context given at construction.
 */
package com.syledor.tapatalkpro.action.topic;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/** Reads topics from the forum: a page of a subforum's topics (get_topic), or one topic. */
public class TopicLoader {
    /** One page of topics and the number of topics that the subforum holds. */
    public static class TopicPage {
        /**
         * Holds only the items that Topic.createTopicBean turned into a bean, in the order the
         * server sent them.
         */
        public final ArrayList<Topic> topics = new ArrayList<>();
        /**
         * Taken from total_topic_num, or 0 if missing. It can exceed topics.size(): a request for
         * 0..19 in a subforum of 57 topics gives 20 topics and a total of 57.
         */
        public int total;
    }

    private final ForumStatus forumStatus;
    private final Context context;

    public TopicLoader(ForumStatus forumStatus, Context context) {
        this.forumStatus = forumStatus;
        this.context = context;
    }

    /**
     * Topics start..last (inclusive) of the subforum; mode "TOP" gives the sticky topics, "ANN"
     * the announcements, null the others. Runs on the subscribing thread.
     */
    public Observable<TopicPage> loadTopics(final String subforumId, final int start, final int last, final String mode) {
        return Observable.create(new Observable.OnSubscribe<TopicPage>() {
            @Override
            public void call(final Subscriber<? super TopicPage> subscriber) {
                ArrayList<Object> params = new ArrayList<>();
                params.add(subforumId);
                params.add(start);
                params.add(last);
                // mode is appended only when given, so get_topic gets three or four parameters.
                if (mode != null) {
                    params.add(mode);
                }
                new TapatalkEngine(new EngineCallback() {
                    @Override
                    public void onResponse(EngineResponse response) {
                        // A failed call, or an answer that is not a map, ends the stream with an
                        // error and no page.
                        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
                            subscriber.onError(response.toRxException(context));
                            return;
                        }
                        HashMap map = (HashMap) response.getResponse();
                        TopicPage page = new TopicPage();
                        page.total = new ResponseHelper(map).getInt("total_topic_num", 0);
                        // A missing or non-array "topics" gives an empty page that still carries
                        // the total.
                        Object[] topics = map.get("topics") instanceof Object[] ? (Object[]) map.get("topics") : new Object[0];
                        for (Object item : topics) {
                            // Each item is cast to HashMap without a check. A null from
                            // createTopicBean is dropped.
                            Topic topic = Topic.createTopicBean((HashMap) item, context);
                            if (topic != null) {
                                topic.setTapatalkForumId(forumStatus.getForumId());
                                topic.setTapatalkForum(forumStatus.tapatalkForum);
                                page.topics.add(topic);
                            }
                        }
                        subscriber.onNext(page);
                        subscriber.onCompleted();
                    }
                }, forumStatus, context, TapatalkEngine.CallMethod.SNC).request("get_topic", params);
            }
        });
    }

    /** Reads one topic (its first posts through get_thread) and hands it on, on the main thread. */
    public void loadTopic(String topicId, int postCount, final TopicLoadCallback callback) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(topicId);
        // Start 0 and end postCount - 1 give the first postCount posts, inclusive: postCount 10
        // asks for posts 0..9.
        params.add(0);
        params.add(postCount - 1);
        params.add(true);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                // A successful call whose answer is not a map, or that does not make a topic,
                // still goes to onLoadFailed, but with isSuccess true. This lets the callback tell
                // a failed call from an unusable answer.
                Topic topic = response.isSuccess() && response.getResponse() instanceof HashMap
                        ? Topic.createTopicBean((HashMap) response.getResponse(), context) : null;
                if (topic != null) {
                    callback.onTopicLoaded(topic);
                } else {
                    callback.onLoadFailed(response.isSuccess(), EngineResponse.defaultErrorMsg(context,
                            response.getMethod(), response.getErrorMessage(), null));
                }
            }
        }, forumStatus, context).call("get_thread", params);
    }
}
