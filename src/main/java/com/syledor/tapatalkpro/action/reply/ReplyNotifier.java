package com.syledor.tapatalkpro.action.reply;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.ParamBag;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the other screens that a reply was posted to a topic (event "...|topic_replied").
 */
public class ReplyNotifier {
    private final Context context;

    public ReplyNotifier(Context context) {
        this.context = context;
    }

    public void onReplied(ForumStatus forumStatus, Topic topic, String forumId) {
        ParamBag bag = new ParamBag("com.tapatalk.outlawstarnexus|topic_replied");
        bag.put2("tapatalk_forumid", forumStatus.getId());
        bag.put2("topic_id", topic.getId());
        bag.put2("forum_id", forumId);
        EventBus.getDefault().post(bag);
    }
}
