/*
 * Single callback that FileDownloader calls when a checked download reports success.
 */
package com.syledor.tapatalkpro.util;

public interface DownloadCallback {
    void onSuccess();
}
