/*
 * Every method ends in call, which starts one engine request for a ForumStatus and discards the
 * answer, so callers never learn whether it worked. The methods that take a ForumStatus use that
 * one; the others use the one fixed by the constructor. That stored status stays null with the
 * one-argument constructor.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Subscribes to or unsubscribes from a topic on the forum (subscribe_topic / unsubscribe_topic).
 */
public class SubscribeTopicAction {
    private final Context context;
    private ForumStatus forumStatus;

    public SubscribeTopicAction(Context context) {
        this.context = context;
    }

    public SubscribeTopicAction(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public SubscribeTopicAction(Context context, TapatalkForum forum) {
        // A null forum gives a null status, so this instance's own calls send nothing.
        this(context, forum == null ? null : ForumStatusManager.getInstance().getStatus(forum.getId()));
    }

    private void call(ForumStatus status, String method, Object... params) {
        // Without a status no request is made and no error is reported.
        if (status == null)
            return;
        // The engine callback ignores the answer; the varargs become the engine's parameter list
        // in order, for example topic id then mode.
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
            }
        }, status, context).call(method, new ArrayList<Object>(Arrays.asList(params)));
    }

    public void subscribe(ForumStatus status, Topic topic) {
        // The topic is marked subscribed before the request, whatever the forum answers.
        topic.setSubscribe(true);
        call(status, "subscribe_topic", topic.getId());
    }

    public void unsubscribe(ForumStatus status, Topic topic) {
        topic.setSubscribe(false);
        call(status, "unsubscribe_topic", topic.getId());
    }

    /** mode: 0 no e-mail, 1 instant e-mail. */
    public void subscribe(String topicId, Integer mode, String source) {
        // Sends the topic id and then the mode.
        call(forumStatus, "subscribe_topic", topicId, mode);
    }

    /** Subscribes only when asked to; false leaves the subscription as it is. */
    public void subscribe(String topicId, boolean subscribe) {
        if (subscribe)
            call(forumStatus, "subscribe_topic", topicId);
    }
}
