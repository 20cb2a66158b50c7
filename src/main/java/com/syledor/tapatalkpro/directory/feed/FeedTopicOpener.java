/*
 * Shows a dialog titled with the topic's title and two items: the first opens the topic, and the
 * second hands the topic and the callback to TopicActionHelper. The activity given at construction
 * hosts the dialog and is passed to both actions.
 */
package com.syledor.tapatalkpro.directory.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.TopicActionHelper;
import com.syledor.tools.Callback;
import com.tapatalk.outlawstarnexus.R;

/** The menu of a feed topic card: open the topic, or share its link. */
public class FeedTopicOpener {
    private final Activity activity;

    public FeedTopicOpener(Activity activity) {
        this.activity = activity;
    }

    public void showActions(final Topic topic, final Callback listener, final boolean forumFeed) {
        new AlertDialog.Builder(activity).setTitle(topic.getTitle())
                .setItems(new String[]{activity.getString(R.string.feed_open), activity.getString(R.string.share)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only two items are listed, so any choice but the first takes the
                                // share branch.
                                if (which == 0) {
                                    // forumFeed picks the second source tag: "forum_feed" for a
                                    // forum's feed, "feed" otherwise.
                                    PostActions.openTopic(activity, topic, "feed", forumFeed ? "forum_feed" : "feed", 6);
                                } else {
                                    new TopicActionHelper(activity, null, topic, listener).performAction(6);
                                }
                            }
                        }).show();
    }
}
