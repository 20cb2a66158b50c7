/*
 * Reports whether a tid was recorded for a forum within the last 30 days, reading a private
 * preferences string keyed by the forum id whose entries take the form tid, a dash, then a time in
 * milliseconds.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

public final class ConnectTidPrefs {
    public static boolean isTidValid(Context context, int tapatalkForumId, String tid) {
        String tidTimePairs = context.getSharedPreferences("connect_tid_prefs", Context.MODE_PRIVATE)
                .getString(String.valueOf(tapatalkForumId), "");
        if (StringUtil.isEmpty(tidTimePairs)) return false;
        // The trailing dash keeps a tid from matching a longer one that starts with it, so "5-"
        // does not match an entry beginning "15-".
        String tidPrefix = tid + "-";
        for (String timeAndTid : StringUtil.split(tidTimePairs)) {
            if (!timeAndTid.startsWith(tidPrefix)) continue;
            try {
                long lastTime = Long.valueOf(timeAndTid.substring(tidPrefix.length()));
                // check if the tid is still valid
                if (System.currentTimeMillis() - lastTime < 1000L * 60 * 60 * 24 * 30) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
            // Reached when the first matching entry is older than 30 days or its time does not
            // parse; later entries with the same tid are not checked.
            break;
        }
        return false;
    }
}
