/*
 * Content observer that, on each change notification, asks its FileDownloader to recheck the
 * status of the download it last enqueued.
 */
package com.syledor.tapatalkpro.util;

import android.database.ContentObserver;
import android.os.Handler;

public final class DownloadObserver extends ContentObserver {
    final FileDownloader owner;

    public DownloadObserver(FileDownloader finger, Handler handler) {
        super(null);
        owner = finger;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // downloadId is read when each notification arrives, so after a retry the new download's
        // id is checked.
        owner.checkStatus(owner.downloadId);
    }
}
