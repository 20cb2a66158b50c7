/*
 * Builds the view for one attachment and runs its download. createView makes a two-line row (file
 * name, then formatted size) whose tap calls openAttachment. openAttachment works out the target
 * path under the theme's download folder, fills the public notification fields and starts
 * FileDownloader. When the download succeeds, the callback sends a message to
 * DownloadProgressHandler, which is given this instance so it can read those fields.
 * getOpenFileIntent later builds a view intent from the same path. All of this state lives in one
 * instance, so a second call overwrites what the first one stored.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.DownloadCallback;
import com.syledor.tapatalkpro.util.FileDownloader;
import com.tapatalk.outlawstarnexus.R;

import java.io.File;

/**
 * The row of one attachment under a post. A tap downloads the file (FileDownloader) and reports
 * the finished download in a notification (DownloadProgressHandler) that opens the file.
 */
public class AttachmentViewFactory {
    public String fileName;
    public long fileSize;
    public boolean isSaved;
    public int downloadState;
    public TextView statusTextView;
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    private String filePath;

    /**
     * Picks the unit by powers of 1024. For example, 500 gives "500 B", 1536 gives "1.5 KB" and
     * 3145728 gives "3.0 MB". String.format uses the default locale, so the decimal mark can be a
     * comma.
     */
    public static String formatSize(long size) {
        if (size < 1024)
            return size + " B";
        if (size < 1024 * 1024)
            return String.format("%.1f KB", size / 1024.0);
        return String.format("%.1f MB", size / (1024.0 * 1024.0));
    }

    public void setDownloadFinished(boolean finished) {
        isSaved = finished;
    }

    public boolean isDownloadFinished() {
        return isSaved;
    }

    public Intent getOpenFileIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
        intent.setDataAndType(Uri.fromFile(new File(filePath == null ? fileName : filePath)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Stores the size in fileSize and keeps statusTextView in a field, so code that holds this
     * factory can rewrite the status text later.
     */
    public View createView(final Activity activity, final ForumStatus forumStatus, final Attachment attachment, PostContentHost post) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, 8, 0, 8);
        TextView name = new TextView(activity);
        name.setText(attachment.getFileName());
        statusTextView = new TextView(activity);
        fileSize = attachment.getFileSize();
        statusTextView.setText(formatSize(fileSize));
        row.addView(name);
        row.addView(statusTextView);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAttachment(activity, forumStatus, attachment.getUrl(), attachment.getFileName());
            }
        });
        return row;
    }

    /** Downloads the file; when it is there, the notification that opens it is posted. */
    public void openAttachment(final Activity activity, ForumStatus forumStatus, String url, String name) {
        fileName = name;
        // Only the last part of name is kept. For example, "a/b.zip" is saved as b.zip directly
        // inside the download folder.
        filePath = ThemeSettings.getDownloadPath(activity) + File.separator + new File(name).getName();
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(activity);
        remoteViews = new RemoteViews(activity.getPackageName(), R.layout.download_notification);
        downloadState = 1;
        // Built before the download starts so that the success callback can post to it. The
        // callback only sends a message whose object is 100; what happens next is up to the
        // handler.
        final DownloadProgressHandler handler = new DownloadProgressHandler(this, activity);
        // The second argument is the bare file name and the third is the full target path computed
        // above.
        new FileDownloader(activity).startDownload(url, new File(name).getName(), filePath, forumStatus, new DownloadCallback() {
            @Override
            public void onSuccess() {
                Message message = handler.obtainMessage();
                message.obj = 100;
                handler.sendMessage(message);
            }
        });
    }
}
