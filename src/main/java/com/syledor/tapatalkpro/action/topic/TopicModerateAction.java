/*
 * Sends a moderation call for one topic. When DeletePostAction.isOk accepts the answer, it posts
 * an event carrying the topic id so open topic lists can update. The listener, if one is given,
 * gets the raw response either way. Each public method fixes the method name, the event name and
 * the second argument, and passes the topic id first, which call relies on.
 */
package com.syledor.tapatalkpro.action.topic;

import android.content.Context;

import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Topic moderation: stick (m_stick_topic 1/2), undelete (m_undelete_topic), approve
 * (m_approve_topic 1/2) and close (m_close_topic 2 close / 1 open).
 */
public class TopicModerateAction {
    private final Context context;
    private final ForumStatus forumStatus;

    public TopicModerateAction(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    /**
     * Sends the call; when the forum accepts it, the event (moderate_stick, moderate_delete, ...)
     * tells the topic lists, which apply it with TopicModerator.
     */
    void call(String method, final String event, final int type, final TopicActionListener listener, final Object... params) {
        // params reach the engine in the order given. params[0] must be the topic id, because the
        // event reads it from there.
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                if (DeletePostAction.isOk(response)) {
                    ParamBag bag = new ParamBag("com.tapatalk.outlawstarnexus|" + event);
                    // String.valueOf makes the event's topicid a string whatever type was passed.
                    bag.put2("topicid", String.valueOf(params[0]));
                    // Every public method here passes 0 as type.
                    bag.put2("type", type);
                    EventBus.getDefault().post(bag);
                }
                // The listener runs after any event has been posted, and also when the call
                // failed.
                if (listener != null)
                    listener.onResult(response);
            }
        }, forumStatus, context).call(method, new ArrayList<Object>(Arrays.asList(params)));
    }

    public void stick(String topicId, TopicActionListener listener) {
        call("m_stick_topic", "moderate_stick", 0, listener, topicId, 1);
    }

    public void unstick(String topicId, TopicActionListener listener) {
        call("m_stick_topic", "moderate_unstick", 0, listener, topicId, 2);
    }

    public void undelete(String topicId, TopicActionListener listener) {
        call("m_undelete_topic", "moderate_undelete", 0, listener, topicId, new byte[0]);
    }

    public void approve(String topicId, boolean approve, TopicActionListener listener) {
        // approve true sends 1 with moderate_approve; false sends 2 with moderate_unapprove.
        call("m_approve_topic", approve ? "moderate_approve" : "moderate_unapprove", 0, listener, topicId, approve ? 1 : 2);
    }

    public void close(String topicId, boolean close, TopicActionListener listener) {
        // close true sends 2 with the moderate_lock event; false sends 1 with moderate_unlock.
        call("m_close_topic", close ? "moderate_lock" : "moderate_unlock", 0, listener, topicId, close ? 2 : 1);
    }
}
