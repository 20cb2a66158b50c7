package com.syledor.tapatalkpro.push.dispatch;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;

import com.syledor.tapatalkpro.push.NotificationBuilderListener;

/**
 * Same flow as ForumPushHandler$2, but the tap target comes from ForumPushHandler.inboxPendingIntent.
 */
final class ForumPushHandler$3 implements NotificationBuilderListener
{
    final ForumPushHandler handler;

    ForumPushHandler$3(final ForumPushHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onNotificationBuilt(final NotificationCompat.Builder notificationCompat$Builder) {
        if (notificationCompat$Builder != null) {
            notificationCompat$Builder.setContentIntent(ForumPushHandler.inboxPendingIntent(this.handler));
            final Notification build = notificationCompat$Builder.build();
            // Posting under notificationKey.hashCode() means one notification per key. A repeat
            // push updates it rather than stacking.
            this.handler.notificationTool.showNotification(this.handler.notificationKey.hashCode(), build);
        }
    }
}
