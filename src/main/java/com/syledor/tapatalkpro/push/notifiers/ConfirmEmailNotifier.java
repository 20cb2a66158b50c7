/*
 * Posts a system notification whose text is the push intent's "msg" extra and whose tap opens
 * AccountEntryActivity with "show_confirm_email_dialog" set to true, after saving
 * "tab_notification" as the current tab. The builder settings, small icon, color and Android
 * channel come from NotificationTool. The notification id is this class's static channelId hashed,
 * so a new notification from this class replaces the previous one still on screen.
 */
package com.syledor.tapatalkpro.push.notifiers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.push.NotificationTool;
import com.syledor.tapatalkpro.util.AppPrefs;

public final class ConfirmEmailNotifier
{
    /**
     * In this class it is the source of the notification id, through hashCode; the Android channel
     * the notification is posted to is NotificationTool.channelId.
     */
    public static String channelId;
    public static String confirmEmailAction;
    private PendingIntent contentIntent;
    private Intent intent;
    private String message;
    private String appTitle;

    public ConfirmEmailNotifier() {
        this.appTitle = "Tapatalk";
    }

    public final void showConfirmEmail(final Context context, final Intent intent) {
        this.intent = intent;
        this.message = intent.getStringExtra("msg");
        Intent openIntent = new Intent(context, AccountEntryActivity.class);
        // The entry activity starts in a fresh task, not on top of existing screens.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppPrefs.saveCurrentTab(context, "tab_notification");
        openIntent.putExtra("show_confirm_email_dialog", true);
        openIntent.putExtra("notificationtab", 0);
        // The request code mixes the action string with the current time, so each call gets its
        // own PendingIntent. With flags 0, a matching earlier PendingIntent would otherwise be
        // returned with its old extras.
        this.contentIntent = PendingIntent.getActivity(context, (ConfirmEmailNotifier.confirmEmailAction + System.currentTimeMillis()).hashCode(), openIntent, 0);
        try {
            final Notification notification;
            final NotificationManager notificationManager;
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationTool.channelId).setContentTitle(this.appTitle).setTicker(this.appTitle).setContentText(this.message).setAutoCancel(true);
            builder.setSmallIcon(NotificationTool.getSmallIconRes());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(NotificationTool.getThemeColor(context));
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(this.appTitle);
                bigTextStyle.bigText(this.message);
                builder.setStyle(bigTextStyle);
            }
            if (this.contentIntent != null) {
                builder.setContentIntent(this.contentIntent);
            }
            // build() is used from Jelly Bean on; older releases fall back to the deprecated
            // getNotification().
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                notification = builder.build();
            }
            else {
                notification = builder.getNotification();
            }
            notificationManager = (NotificationManager)context.getSystemService("notification");
            // From Android O a notification posted to a channel that does not exist is not shown,
            // so the channel is registered first; registering an existing id again does not reset
            // the user's settings for that channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(NotificationTool.channelId, NotificationTool.channelName, NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(ConfirmEmailNotifier.channelId.hashCode(), notification);
        }
        catch (Exception ex) {}
    }

    static {
        ConfirmEmailNotifier.channelId = "10005";
        ConfirmEmailNotifier.confirmEmailAction = "confirum_email_notification";
    }
}
