package com.syledor.tapatalkpro.chat;

import android.content.Context;

/** Whether a topic the user replies to is followed on its own (set in AutoFollowSettingFragment). */
public final class AutoFollowSettings {
    private AutoFollowSettings() {
    }

    public static boolean isEnabled(Context context) {
        return AutoFollowSettingFragment.isAutoSubscribeOnReplyEnabled(context);
    }
}
