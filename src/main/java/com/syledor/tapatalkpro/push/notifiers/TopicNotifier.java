/*
 * Shows a push notification for a forum topic that opens the topic in ThreadActivity when tapped;
 * its image, title and text come from the push intent. Callers construct it with a context and the
 * push intent, then call start(). start() reads the extras, finds the forum in FollowStore or
 * loads it through ForumLoader2, and only then calls showNotification(). That method passes the
 * image and texts to NotificationTool.sendNotification with a listener. When the listener receives
 * a builder, it attaches the tap intent and posts the notification under a fixed id, so a newer
 * topic notification replaces an older one.
 */
package com.syledor.tapatalkpro.push.notifiers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.push.NotificationBuilderListener;
import com.syledor.tapatalkpro.push.NotificationTool;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;

public final class TopicNotifier
{
    public static String channelId;
    public static String topicAction;
    TapatalkForum forum;
    private String forumId;
    String topicId;
    private String topicImage;
    private String pickTitle;
    private String pickContent;
    private String message;
    private NotificationBuilderListener callback;
    Context context;
    Intent intent;
    NotificationTool notificationTool;

    public TopicNotifier(final Context context, final Intent intent) {
        super();
        this.context = context;
        this.intent = intent;
        this.notificationTool = new NotificationTool(this.context);
    }

    public final void start() {
        this.forumId = this.intent.getStringExtra("fid");
        this.topicId = this.intent.getStringExtra("tid");
        this.topicImage = this.intent.getStringExtra("topic_image");
        this.pickTitle = this.intent.getStringExtra("pick_title");
        this.pickContent = this.intent.getStringExtra("pick_content");
        this.message = this.intent.getStringExtra("msg");
        this.forum = new FollowStore().getForum(this.context, this.forumId);
        // When the forum is not found, the notification is shown later from the load callback; if
        // the load returns an empty list, nothing is shown.
        if (this.forum == null) {
            // Forum is not stored locally; load it before notifying.
            new ForumLoader2(this.context).loadForum(this.forumId, new ForumListCallback() {

                @Override
                public final void onForumsLoaded(final ArrayList<TapatalkForum> list) {
                    if (list.size() > 0) {
                        forum = list.get(0);
                        TopicNotifier.this.showNotification();
                    }
                }
            });
        }
        else {
            this.showNotification();
        }
    }

    /**
     * Expects start() to have filled topicId, forum and the pick texts before it runs.
     */
    final void showNotification() {
        this.callback = new NotificationBuilderListener() {

            @Override
            public final void onNotificationBuilt(final NotificationCompat.Builder builder) {
                // With a null builder nothing is posted.
                if (builder != null) {
                    StringUtils.onPushNotificationShown();
                    // This local intent shadows the intent field, which is why the push intent is
                    // reached below as TopicNotifier.this.intent.
                    final Intent intent = new Intent(context, ThreadActivity.class);
                    intent.putExtra("topic_id", TopicNotifier.this.topicId);
                    intent.putExtra("tapatalkforum", TopicNotifier.this.forum);
                    intent.putExtra("need_get_config", true);
                    intent.putExtra("gotoFirstPost", true);
                    intent.putExtra(TopicNotifier.topicAction, true);
                    // Passes the same value that is later used as the notification id, so the
                    // thread screen receives the id of the notification that opened it.
                    intent.putExtra("push_notification_id", TopicNotifier.channelId.hashCode());
                    if (AccountManager.getInstance().isLoggedIn()) {
                        intent.putExtra("intent_backto", 2);
                    }
                    else {
                        intent.putExtra("intent_backto", 7);
                    }
                    intent.putExtra("intent_from", 3);
                    intent.putExtra("origin", StringUtils.buildOrigin(true, "push"));
                    intent.putExtra("intent_backto", 2);
                    // The event type comes from the push intent when present; an empty or missing
                    // one falls back to "Push_DailyPick".
                    final String eventFromIntent = NotificationTool.getEventFromIntent(TopicNotifier.this.intent);
                    if (!StringUtils.isEmpty(eventFromIntent)) {
                        intent.putExtra("amplitudeType", eventFromIntent);
                    }
                    else {
                        intent.putExtra("amplitudeType", "Push_DailyPick");
                    }
                    // The action carries a hash of the topic id plus the current time. Intents
                    // from different pushes therefore normally differ under intent matching, and
                    // each PendingIntent keeps its own extras.
                    intent.setAction(TopicNotifier.topicAction + (TopicNotifier.this.topicId + System.currentTimeMillis()).hashCode());
                    // The thread opens as the root of a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    builder.setContentIntent(PendingIntent.getActivity(context, (TopicNotifier.topicAction + TopicNotifier.this.topicId + System.currentTimeMillis()).hashCode(), intent, 0));
                    final Notification notification = builder.build();
                    TopicNotifier.this.notificationTool.showNotification(TopicNotifier.channelId.hashCode(), notification);
                }
            }
        };
        this.notificationTool.sendNotification(this.topicImage, this.pickTitle, this.pickContent, "", 1, this.callback, this.intent);
    }

    static {
        TopicNotifier.channelId = "10001";
        TopicNotifier.topicAction = "view_toptopic";
    }
}
