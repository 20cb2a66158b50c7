package com.syledor.tapatalkpro.directory.feed;

import android.app.Activity;
import android.widget.Toast;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginHelper;

/**
 * Acts on a forum error: report keeps it as the screen's last error; launch lets the user act on
 * it, by signing in when the forum asks for a login (codes 257 and 258), otherwise by showing the
 * message.
 */
public class FeedLauncher {
    private static FeedRequest lastReport;

    public static void report(FeedRequest request, Activity activity, ForumStatus forumStatus) {
        lastReport = request;
    }

    public static FeedRequest getLastReport() {
        return lastReport;
    }

    public static void launch(FeedRequest request, Activity activity, ForumStatus forumStatus) {
        if ((request.code == 257 || request.code == 258) && forumStatus != null && !forumStatus.isLogin()) {
            ForumLoginHelper.newInstance(activity).login(forumStatus);
        } else if (request.message != null && request.message.length() > 0) {
            Toast.makeText(activity, request.message, Toast.LENGTH_LONG).show();
        }
    }
}
