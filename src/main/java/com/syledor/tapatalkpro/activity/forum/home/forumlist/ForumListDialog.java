package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.TopicActionHelper;
import com.syledor.tools.Callback;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * The more-actions menu of a topic card: mark read, subscribe or unsubscribe, edit (own topics of
 * a signed-in user) and share; each runs through TopicActionHelper.
 */
public class ForumListDialog {
    private final Activity activity;
    private final ForumStatus forumStatus;

    public ForumListDialog(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public AlertDialog create(final Callback listener, final Topic topic, String position, boolean subforumCard) {
        final ArrayList<Integer> actions = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if (forumStatus != null && topic.getNewPost(forumStatus)) {
            actions.add(3);
            labels.add(activity.getString(R.string.forum_topic_mark_read));
        }
        if (forumStatus != null && forumStatus.isLogin()) {
            actions.add(4);
            labels.add(activity.getString(topic.isSubscribe() ? R.string.forum_topic_unsubscribe : R.string.forum_topic_subscribe));
            if (forumStatus.getUserId().equals(topic.getAuthorId())) {
                actions.add(1);
                labels.add(activity.getString(R.string.forum_topic_edit));
            }
        }
        actions.add(6);
        labels.add(activity.getString(R.string.forum_topic_share));
        return new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new TopicActionHelper(activity, forumStatus, topic, listener).performAction(actions.get(which));
                    }
                }).create();
    }
}
