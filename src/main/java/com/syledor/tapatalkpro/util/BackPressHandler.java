package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;

/**
 * Back or Home on a screen opened with an "intent_backto" target: 2 goes to the account home,
 * 7 to the forum's home. Any other target (0 = none) leaves back handling to the screen.
 */
public class BackPressHandler {
    private final Activity activity;
    private final TapatalkForum forum;
    private final int intentFrom;
    private final int intentBackTo;

    public BackPressHandler(Activity activity, TapatalkForum forum, int intentFrom, int intentBackTo) {
        this.activity = activity;
        this.forum = forum;
        this.intentFrom = intentFrom;
        this.intentBackTo = intentBackTo;
    }

    public BackPressHandler(Activity activity, ForumStatus forumStatus, int intentFrom, int intentBackTo) {
        this(activity, forumStatus == null ? null : forumStatus.tapatalkForum, intentFrom, intentBackTo);
    }

    /** Returns true when the press was routed and the screen finished. */
    public boolean handleBack() {
        if (intentBackTo == 2) {
            Intent intent = new Intent(activity, AccountEntryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (intentBackTo == 7 && forum != null) {
            forum.openTapatalkForum(activity);
        } else {
            return false;
        }
        activity.finish();
        return true;
    }

    public boolean handle() {
        return handleBack();
    }

    public boolean handleBackPress() {
        return handleBack();
    }
}
