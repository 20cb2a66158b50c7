/*
 * Enqueues a file download with Android's DownloadManager and watches the downloads content URI
 * until that download ends. startDownload builds the request, adding forum cookie and headers when
 * a ForumStatus is given, then stores the returned id and registers a DownloadObserver. Each
 * notification runs checkStatus, which reads the row for that id, unregisters the observer when
 * the download is paused, successful or failed, calls the callback on success and starts the
 * download again after its first failure. The fields saved by startDownload are the ones that the
 * restart passes back in.
 */
package com.syledor.tapatalkpro.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.webkit.MimeTypeMap;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.tapatalk.outlawstarnexus.R;

import java.io.File;

public class FileDownloader {
    private Context context;
    private NotificationCompat.Builder notificationBuilder = null;
    private String url;
    private int forumId;
    private String title;
    private String filePath;
    private DownloadManager downloadManager;
    private DownloadObserver observer;
    /**
     * Package-private so DownloadObserver can read it; holds the id from the latest enqueue, 0
     * before any.
     */
    long downloadId = 0;
    /**
     * Never reset, so one instance restarts after a failure at most once over its lifetime, across
     * all calls.
     */
    private int retryCount = 0;
    private DownloadCallback callback = null;
    /**
     * Observed with descendants included, so changes to any download row under this URI notify the
     * observer.
     */
    public final static Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    public FileDownloader(Context con)
    {
        // The callback is not taken here; it comes from each startDownload call instead.
        this(con, null);
    }

    private FileDownloader(Context con, DownloadCallback cal)
    {
        context = con;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }


    /**
     * fs may be null: then no headers are added, and forumId keeps its earlier value, initially 0.
     */
    public final void startDownload(String url, String title, String filePath, ForumStatus fs, DownloadCallback cal)
    {

        this.callback = cal;
        if (null != fs)
        {
            forumId = fs.getId();
        }
        this.url = url;
        this.title = title;
        this.filePath = filePath;

        notificationBuilder = new NotificationCompat.Builder(this.context);

        Uri uri;
            DownloadManager.Request request;
            // If parsing the URL or building the request throws (DownloadManager.Request rejects
            // schemes other than http and https), request stays null, so nothing is enqueued, no
            // observer is registered and the callback is never called.
            try
            {
                uri = Uri.parse(url);
                request = new DownloadManager.Request(uri);
            } catch (Exception e)
            {
                request = null;
                e.printStackTrace();
            }
           if (null != request)
           {
               request.setTitle(title);
               if (null != fs)
               {
                   String baseUrl = StringUtil.getHost(fs.getUrl());
                   String downloadUrl = StringUtil.getHost(url);
                   // the forum cookie is only sent to the forum's own host
                   if (baseUrl.equalsIgnoreCase(downloadUrl))
                   {
                       request.addRequestHeader("Cookie", fs.getCookie());
                   }
                   request.addRequestHeader("Referer", StringUtil.getReferer(fs.getUrl()));
                   request.addRequestHeader("Connection", "keep-alive");
                   request.addRequestHeader("Accept", "*/*");
                   request.addRequestHeader("User-Agent", UserAgentUtil.getUserAgent(context, fs));
                   request.addRequestHeader("Accept-Language", StringUtil.getAcceptLanguage(context));
                   if (fs.getUseZip())
                       request.addRequestHeader("Accept-Encoding", "gzip");
               }
               // 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the
               // notification stays shown after the download completes.
               request.setNotificationVisibility(1);
               request.setDescription(context.getString(R.string.download));
               // mkdir creates only the last directory of the path, not any missing parents.
               File file = new File(ThemeSettings.getDownloadPath(context));
               if (!file.exists())
               {
                   file.mkdir();
               }
               // Replaces the filePath argument with the download directory plus title; a restart
               // passes this value back in, where it is rebuilt the same way.
               this.filePath = ThemeSettings.getDownloadPath(context) + File.separator + title;

               MimeTypeMap mime = MimeTypeMap.getSingleton();
               // The MIME type comes from the title's extension, so "a.pdf" gives "pdf" and then
               // "application/pdf", while an unknown extension gives null.
               String extension = MimeTypeMap.getFileExtensionFromUrl(title);
               String type = mime.getMimeTypeFromExtension(extension);
               request.setMimeType(type);
               request.allowScanningByMediaScanner();
               request.setDestinationInExternalPublicDir(ThemeSettings.getDownloadDirectory(context), title);

               // The observer is registered after enqueue so that checkStatus always has the new
               // id; each call stores a new observer in the same field.
               downloadId = downloadManager.enqueue(request);
               observer = new DownloadObserver(this, null);
               context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
           }


    }

    /**
     * Queries the manager for one row; other downloads under the observed URI also trigger this
     * call, but the id filter ignores them.
     */
    public final void checkStatus(long downloadId)
    {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // A missing row, such as an id no longer in the manager, changes nothing and leaves the
        // observer registered.
        if (c!=null&&c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int messageIndex = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int status = c.getInt(columnIndex);
            int reason = c.getInt(messageIndex);

            switch (status) {
                // After a pause no further notifications arrive, so a download that later resumes
                // is no longer tracked.
                case DownloadManager.STATUS_PAUSED:
                    try
                    {
                        context.getContentResolver().unregisterContentObserver(observer);
                    }catch (Exception ignore){}
                    break;

                // Pending and running leave the observer registered so later changes keep calling
                // this method.
                case DownloadManager.STATUS_PENDING:
                    break;

                case DownloadManager.STATUS_RUNNING:
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    try
                    {
                        // Errors from unregistering are ignored, so the callback below still runs.
                        context.getContentResolver().unregisterContentObserver(observer);
                    }catch (Exception ignore){}
                    if (null != callback)
                    {
                        callback.onSuccess();
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    try
                    {
                        context.getContentResolver().unregisterContentObserver(observer);
                    }catch (Exception ignore){}
                    // a failed download is retried once
                    if (retryCount == 0)
                    {
                        retryCount++;
                        // The ForumStatus is looked up again from the saved forumId, and the saved
                        // url, title, path and callback are passed back in, which enqueues a new
                        // download and registers a new observer.
                        startDownload(url, title, filePath, ForumStatusManager.getInstance().getStatus(forumId), callback);
                    }
                    break;
            }

        }
        // The cursor is closed whether or not it held a row.
        if (c != null)
        {
            c.close();
        }

    }
}
