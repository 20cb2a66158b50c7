package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;

import com.syledor.tapatalkpro.action.SubscribeTopicAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;

/** The topic actions of a topic list: mark read, subscribe and unsubscribe. */
public class ForumListHelper {
    private final ForumStatus forumStatus;
    private final Activity activity;

    public ForumListHelper(ForumStatus forumStatus, Activity activity) {
        this.forumStatus = forumStatus;
        this.activity = activity;
    }

    private void call(String method, Object param) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(param);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
            }
        }, forumStatus, activity).call(method, params);
    }

    public void markTopicRead(String topicId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(topicId);
        call("mark_topic_read", ids);
    }

    /** For forums that can't mark topics read: the reply count read so far is kept here. */
    public void markTopicReadLocally(String topicId, int replyCount) {
        AppPrefs.getPrefs(activity).edit().putInt("read_" + forumStatus.getForumId() + "_" + topicId, replyCount).apply();
    }

    public void subscribeTopic(Topic topic) {
        new SubscribeTopicAction(activity).subscribe(forumStatus, topic);
    }

    public void unsubscribeTopic(Topic topic) {
        new SubscribeTopicAction(activity).unsubscribe(forumStatus, topic);
    }
}
