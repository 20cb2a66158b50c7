package com.syledor.tapatalkpro.push.dispatch;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;

import com.syledor.tapatalkpro.push.NotificationBuilderListener;

/**
 * Finishes a ForumPushHandler notification once its builder is ready.
 */
final class ForumPushHandler$2 implements NotificationBuilderListener
{
    final ForumPushHandler handler;

    ForumPushHandler$2(final ForumPushHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onNotificationBuilt(final NotificationCompat.Builder notificationCompat$Builder) {
        // A null builder means nothing is posted.
        if (notificationCompat$Builder != null) {
            notificationCompat$Builder.setContentIntent(ForumPushHandler.threadPendingIntent(this.handler));
            final Notification build = notificationCompat$Builder.build();
            // The id comes from notificationKey, so a later push with the same key replaces this
            // notification instead of adding one.
            this.handler.notificationTool.showNotification(this.handler.notificationKey.hashCode(), build);
        }
    }
}
