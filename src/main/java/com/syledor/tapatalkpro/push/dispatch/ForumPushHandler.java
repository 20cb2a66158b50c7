/*
 * Shows a forum push as a system notification whose tap opens the right screen. handle() reads the
 * intent extras into fields, then showNotification() runs either at once or from
 * ForumLoadedCallback once the forum is loaded. showNotification() records the push and asks
 * NotificationTool for a builder. The chosen listener then sets the tap target and posts the
 * notification. The listeners and the pending-intent helpers read the handler's fields, so
 * handle() must run first and forum must be set before showNotification().
 */
package com.syledor.tapatalkpro.push.dispatch;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.activity.forum.ForumMenuActivity;
import com.syledor.tapatalkpro.bean.PushDataBean;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.cache.PushNotification;
import com.syledor.tapatalkpro.db.PushDataStore;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.push.NotificationBuilderListener;
import com.syledor.tapatalkpro.push.NotificationTool;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;

/**
 * Shows one forum event push (reply, quote, like, thank, tag, subscribed topic, new topic, PM,
 * conversation). The forum comes from the follow store or, failing that, from a network load
 * (ForumLoadedCallback). Topic events open the thread (ThreadNotificationListener); PM and
 * conversation events open the forum's inbox (InboxNotificationListener). The push is stored as a
 * PushNotification and a PushDataBean row, so that opening the thread or the forum's drawer clears
 * it again.
 */
public final class ForumPushHandler {
    final Context context;
    final String type;
    final Intent intent;
    /**
     * Set by handle() from the follow store or by ForumLoadedCallback. It must not be null by the
     * time showNotification() or baseIntent() reads its name and id.
     */
    TapatalkForum forum;
    NotificationTool notificationTool;
    /** fid + tid + type for topic events, fid + type for PM and conversation events. */
    String notificationKey;
    /**
     * Created in showNotification() and carried in every tap intent as the "pushnotification"
     * extra.
     */
    PushNotification pushNotification;
    private String forumId, topicId, postId;

    public ForumPushHandler(Context context, String type, Intent intent) {
        this.context = context;
        this.type = type;
        this.intent = intent;
        this.notificationTool = new NotificationTool(context);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private boolean isMessage() {
        return "pm".equals(type) || "conv".equals(type);
    }

    public final void handle() {
        // The later steps read these three fields, so they are read before any lookup.
        forumId = intent.getStringExtra("fid");
        // For pm and conv the topic is blanked, which leaves the key as fid + type. Missing tid or
        // pid become "", so the key never holds "null". For example, fid "12", tid "345" and type
        // "sub" give the key "12345sub".
        topicId = isMessage() ? "" : orEmpty(intent.getStringExtra("tid"));
        postId = orEmpty(intent.getStringExtra("pid"));
        forum = new FollowStore().getForum(context, forumId);
        // When the forum is not followed it is loaded instead. If that load yields no forum,
        // nothing is shown.
        if (forum == null) {
            new ForumLoader2(context).loadForum(forumId, new ForumLoadedCallback(this));
        } else {
            showNotification();
        }
    }

    final void showNotification() {
        notificationKey = forumId + topicId + type;
        pushNotification = new PushNotification();
        pushNotification.setForum_chat_id(forumId);
        // topicId is blank for messages, so the raw tid extra is read again here to keep it on the
        // stored record.
        pushNotification.setDid(isMessage() ? intent.getStringExtra("tid") : topicId);
        pushNotification.setPid(postId);
        pushNotification.setSubfid(intent.getStringExtra("subfid"));
        pushNotification.setType(type);
        pushNotification.setTitle(intent.getStringExtra("title"));
        pushNotification.setMessage(intent.getStringExtra("msg"));
        pushNotification.setTime(System.currentTimeMillis());
        // Both records are written before the notification is built, so they exist even if no
        // builder comes back.
        DatabaseManager.getPushNotificationDao().insert(pushNotification);
        PushDataBean bean = new PushDataBean();
        bean.setFid(forumId);
        bean.setPid(topicId);
        bean.setType(type);
        new PushDataStore(context).save(bean);
        String text = intent.getStringExtra("msg");
        // The forum's name is the notification title and the push's msg is its text. The listener
        // chosen here decides which screen a tap opens.
        notificationTool.sendNotification(intent.getStringExtra("avatar"), forum.getName(), text, "", 1,
                isMessage() ? new InboxNotificationListener(this) : new ThreadNotificationListener(this), intent);
    }

    private Intent baseIntent(Class<?> target) {
        Intent open = new Intent(context, target);
        open.putExtra("tapatalkforum", forum);
        // getId() is unboxed here, so the forum must carry an id.
        open.putExtra("tapatalk_forum_id", forum.getId().intValue());
        open.putExtra("isFromPush", true);
        open.putExtra("pushnotification", pushNotification);
        open.putExtra("intent_from", 3);
        String event = NotificationTool.getEventFromIntent(intent);
        // The intent's event name is used when there is one; otherwise it falls back to "Push_"
        // plus the type.
        open.putExtra("amplitudeType", event != null ? event : "Push_" + type);
        // A distinct action on each call makes each intent differ, so an earlier PendingIntent
        // with the same request code is not reused as it was.
        open.setAction(notificationKey + System.currentTimeMillis());
        // The tapped screen starts a new task with any earlier activities cleared.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return open;
    }

    private PendingIntent pending(Intent open) {
        // The request code is the key's hash, which is the same number used as the notification
        // id.
        return PendingIntent.getActivity(context, notificationKey.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Opens the thread at the pushed post. */
    static PendingIntent threadPendingIntent(ForumPushHandler handler) {
        Intent open = handler.baseIntent(ThreadActivity.class);
        open.putExtra("topic_id", handler.topicId);
        open.putExtra("post_id", handler.postId);
        // getPost is true only when the push carried a post id.
        open.putExtra("getPost", !StringUtils.isEmpty(handler.postId));
        open.putExtra("need_get_config", true);
        return handler.pending(open);
    }

    /** Opens the forum's private messages (page 233) or conversations (page 2333). */
    static PendingIntent inboxPendingIntent(ForumPushHandler handler) {
        Intent open = handler.baseIntent(ForumMenuActivity.class);
        open.putExtra("page_type", "pm".equals(handler.type) ? 233 : 2333);
        return handler.pending(open);
    }

    static final class ForumLoadedCallback implements ForumListCallback {
        final ForumPushHandler handler;

        ForumLoadedCallback(final ForumPushHandler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public final void onForumsLoaded(final ArrayList<TapatalkForum> forums) {
            // An empty result leaves the push unshown, with nothing recorded.
            if (forums.size() > 0) {
                this.handler.forum = forums.get(0);
                this.handler.showNotification();
            }
        }
    }

    static final class ThreadNotificationListener implements NotificationBuilderListener {
        final ForumPushHandler handler;

        ThreadNotificationListener(final ForumPushHandler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public final void onNotificationBuilt(final NotificationCompat.Builder builder) {
            // A null builder means nothing is shown.
            if (builder != null) {
                builder.setContentIntent(ForumPushHandler.threadPendingIntent(this.handler));
                final Notification notification = builder.build();
                // The key's hash is the notification id, so a later push with the same forum,
                // topic and type replaces this one instead of adding a second.
                this.handler.notificationTool.showNotification(this.handler.notificationKey.hashCode(), notification);
            }
        }
    }

    /**
     * Same flow as ThreadNotificationListener, but the tap target comes from
     * ForumPushHandler.inboxPendingIntent.
     */
    static final class InboxNotificationListener implements NotificationBuilderListener {
        final ForumPushHandler handler;

        InboxNotificationListener(final ForumPushHandler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public final void onNotificationBuilt(final NotificationCompat.Builder builder) {
            if (builder != null) {
                builder.setContentIntent(ForumPushHandler.inboxPendingIntent(this.handler));
                final Notification notification = builder.build();
                this.handler.notificationTool.showNotification(this.handler.notificationKey.hashCode(), notification);
            }
        }
    }
}
