/*
 * Builds a plain-text footer from the app version name, the device's manufacturer and model, and
 * the Android release, each on its own line.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.os.Build;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Footer appended to reports and feedback: app version, device and Android version, and
 * optionally the forum address.
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getReportFooter(Context context, ForumStatus forumStatus, boolean withForum) {
        StringBuilder sb = new StringBuilder();
        sb.append("App: ").append(StringUtils.getVersionName())
                .append("\nDevice: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append("\nAndroid: ").append(Build.VERSION.RELEASE);
        // The forum line is added only when it is asked for and both forumStatus and its
        // tapatalkForum are non-null; otherwise the footer ends at the Android line.
        if (withForum && forumStatus != null && forumStatus.tapatalkForum != null) {
            sb.append("\nForum: ").append(forumStatus.tapatalkForum.getUrl());
        }
        return sb.toString();
    }
}
