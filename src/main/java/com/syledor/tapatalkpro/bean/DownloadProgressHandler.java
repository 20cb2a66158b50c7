/*
 * Turns download progress messages into status bar notifications and view updates for one
 * AttachmentViewFactory download. The handler holds the factory and context only weakly and drops
 * any message that arrives after either has been collected. Each message carries a percentage.
 * Below 100 it redraws the factory's RemoteViews progress notification as ongoing. At exactly 100
 * it marks the download finished, updates the status text, refreshes the adapters of a
 * ThreadActivity, and swaps the progress notification for a tap-to-open, auto-cancel one. Both
 * kinds use fileName.hashCode() as the notification id, so the finished notice takes the same slot
 * as the progress notice.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.push.NotificationTool;
import com.tapatalk.outlawstarnexus.R;

import java.lang.ref.WeakReference;

final class DownloadProgressHandler extends Handler {

    WeakReference<AttachmentViewFactory> taskRef;
    WeakReference<Context> contextRef;

    DownloadProgressHandler(AttachmentViewFactory attachmentViewFactory, Context context) {
        // Bound to the main looper, so the view and adapter updates below run on the UI thread
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        this.taskRef = new WeakReference<>(attachmentViewFactory);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        if (taskRef == null || taskRef.get() == null)
            return;
        if (contextRef == null || contextRef.get() == null)
            return;


        Context context = contextRef.get();
        AttachmentViewFactory attachmentViewFactory = taskRef.get();
        // msg.obj must be non-null and its text must parse as an int, or this throws. For example,
        // "42" gives 42.
        int pro = Integer.valueOf(msg.obj.toString()).intValue();
        // Progress bar with maximum 100 and the current value; false means determinate.
        attachmentViewFactory.remoteViews.setProgressBar(R.id.process, 100, pro, false);
        attachmentViewFactory.remoteViews.setTextViewText(R.id.download_percent, pro + "%");
        attachmentViewFactory.remoteViews.setTextViewText(R.id.filename, attachmentViewFactory.fileName);
        // Only exactly 100 counts as done; any other value, including one above 100, takes the
        // progress branch.
        if (pro == 100) {
            attachmentViewFactory.setDownloadFinished(true);
            if (attachmentViewFactory.statusTextView != null) {
                // isSaved chooses between the bare formatted size and the same size prefixed with
                // "Saved ".
                if (!attachmentViewFactory.isSaved)
                    attachmentViewFactory.statusTextView.setText(AttachmentViewFactory.formatSize(attachmentViewFactory.fileSize));
                else
                    attachmentViewFactory.statusTextView.setText("Saved " + AttachmentViewFactory.formatSize(attachmentViewFactory.fileSize));
            }
            // Only a ThreadActivity has its adapters refreshed; each step is null-checked because
            // the fragment, page or panel may not exist yet.
            if (context instanceof ThreadActivity) {
                ThreadActivity threadActivity = (ThreadActivity) context;
                if (threadActivity.threadFragment != null && threadActivity.threadFragment.getCurrentPageFragment() != null
                        && threadActivity.threadFragment.getCurrentPageFragment().getAdapter() != null) {
                    threadActivity.threadFragment.getCurrentPageFragment().getAdapter().notifyDataSetChanged();
                }
                if (threadActivity.attachmentPanel != null && threadActivity.attachmentPanel.adapter != null) {
                    threadActivity.attachmentPanel.adapter.notifyDataSetChanged();
                }
            }

            // Resets the factory's download state to 0 once the download completes.
            attachmentViewFactory.downloadState = 0;

            // The progress notification is cancelled first. setContent(null) then drops the custom
            // RemoteViews from the shared builder, so the standard title and text below are shown.
            attachmentViewFactory.notificationManager.cancel(attachmentViewFactory.fileName.hashCode());
            attachmentViewFactory.notificationBuilder.setContent(null);
            attachmentViewFactory.notificationBuilder.setSmallIcon(NotificationTool.getSmallIconRes());
            attachmentViewFactory.notificationBuilder.setWhen(System.currentTimeMillis());
            attachmentViewFactory.notificationBuilder.setTicker(context.getString(R.string.download_successful));
            attachmentViewFactory.notificationBuilder.setContentTitle(attachmentViewFactory.fileName);
            attachmentViewFactory.notificationBuilder.setContentText(context.getString(R.string.download_successful));

            // Tapping opens the downloaded file through the factory's intent; request code 0 and
            // flags 0.
            attachmentViewFactory.notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0,
                    attachmentViewFactory.getOpenFileIntent(context), 0));
            Notification notification = attachmentViewFactory.notificationBuilder.build();
            // Assigning, not OR-ing, replaces every flag the builder set. That includes the
            // ongoing flag left on the shared builder by earlier progress updates, so the finished
            // notice can be dismissed and clears when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // On Android 8.0 and later a notification without a channel is not shown, so the
            // channel is created before each notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(NotificationTool.downloadChannelId, NotificationTool.channelName, NotificationManager.IMPORTANCE_DEFAULT);
                attachmentViewFactory.notificationManager.createNotificationChannel(notificationChannel);

            }
            attachmentViewFactory.notificationManager.notify(attachmentViewFactory.fileName.hashCode(), notification);
        } else {
            attachmentViewFactory.notificationBuilder.setContent(attachmentViewFactory.remoteViews);
            attachmentViewFactory.notificationBuilder.setWhen(System.currentTimeMillis());
            attachmentViewFactory.notificationBuilder.setSmallIcon(NotificationTool.getSmallIconRes());
            // Ongoing keeps the progress notification from being swiped away while the download
            // runs.
            attachmentViewFactory.notificationBuilder.setOngoing(true);
            attachmentViewFactory.notificationBuilder.setTicker(pro + "%");
            Notification notification = attachmentViewFactory.notificationBuilder.build();
            // Sets the ticker text on the built notification as well as through the builder.
            notification.tickerText = pro + "%";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(NotificationTool.downloadChannelId, NotificationTool.channelName, NotificationManager.IMPORTANCE_DEFAULT);
                attachmentViewFactory.notificationManager.createNotificationChannel(notificationChannel);
            }

            attachmentViewFactory.notificationManager.notify(attachmentViewFactory.fileName.hashCode(), notification);
        }
    }
}
