/*
 * Routes one incoming push Intent by its type extra. It first records the receive time for a
 * logged-in user and adjusts the stored push count on the first push, then folds ttchat sub-types
 * into types of their own. Forum event types go to ForumPushHandler when push is on for the push's
 * forum and the type is supported. Sync, activation and enabled top_topic pushes each start their
 * own action; any other type does nothing. The intent must carry extras, since getExtras() is
 * dereferenced without a null check.
 */
package com.syledor.tapatalkpro.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.ads.AdSync;
import com.syledor.tapatalkpro.action.SyncAction;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.push.dispatch.ForumPushHandler;
import com.syledor.tapatalkpro.push.notifiers.ConfirmEmailNotifier;
import com.syledor.tapatalkpro.push.notifiers.TopicNotifier;
import com.syledor.tapatalkpro.settings.NotificationSettingsFragment;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class PushDispatcher {

    /**
     * Narrows the forum branch. For example, follow or ttchat pass the type test below but are
     * dropped because they are not listed here.
     */
    private static final ArrayList<String> supportedTypes = new ArrayList<>(Arrays
            .asList(new String[]{"like", "thank", "quote", "tag", "sub", "newtopic",
                    "pm", "conv", "sync", "top_topic"}));

    public static void dispatch(Context context, Intent intent) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // commit writes synchronously, so the time is stored before dispatch continues.
            AppPrefs.getPrefs(context).edit()
                    .putLong("latest_receive_push_time", System.currentTimeMillis()).commit();
        }
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        // Runs once, after which KEY_FIRST_PUSH is false. The count gains 10, capped at 29: the
        // default 1 becomes 11, 25 becomes 29, and 30 or more is left unchanged.
        if (prefs.getBoolean(AppPrefs.KEY_FIRST_PUSH, true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(AppPrefs.KEY_FIRST_PUSH, false);
            int pushCount = prefs.getInt(AppPrefs.KEY_PUSH_COUNT, 1);
            if (pushCount < 30) {
                pushCount += 10;
                if (pushCount >= 30) {
                    editor.putInt(AppPrefs.KEY_PUSH_COUNT, 29);
                } else {
                    editor.putInt(AppPrefs.KEY_PUSH_COUNT, pushCount);
                }
            }
            editor.commit();
        }
        intent.getExtras().getString("location");

        String type = intent.getExtras().getString("type");


        String sub_type = intent.getStringExtra("sub_type");
        // type is matched exactly and sub_type ignoring case; for example, ttchat with CHAT_LIKE
        // becomes ttchat_like_PIC.
        if ("ttchat".equals(type) && "chat_like".equalsIgnoreCase(sub_type)) {
            type = "ttchat_like_PIC";
        }

        if ("ttchat".equals(type) && "chat_mention".equalsIgnoreCase(sub_type)) {
            type = "chat_mention";
        }
        if ("tag".equals(type) || "quote".equals(type) || "like".equals(type)
                || "thank".equals(type) || "ttchat".equals(type)
                || "pm".equals(type) || "conv".equals(type) || "sub".equals(type)
                || "newtopic".equals(type) || "ttchat_like_PIC".equals(type) || "chat_mention".equals(type)
                || "follow".equals(type) || "follows_tt_topic".equals(type) || "follows_topic".equals(type)
                || "pending_post".equals(type) || "pending_topic".equals(type)
                || "pending_user".equals(type) || "new_user".equals(type)) {
            AppPrefs.getPrefs(context).getBoolean("NT_ALL", true);
            StringUtils.init();
            int forumId = StringUtils.parseForumId(intent.getStringExtra("fid"));
            // Forum pushes are shown only when push is on for the push's forum.
            if (NotificationSettingsFragment.isForumPushOn(context, forumId)) {
                StringUtils.init();
                if (supportedTypes.contains(type)) {
                    ForumPushHandler pushHandler = new ForumPushHandler(context, type, intent);
                    pushHandler.handle();
                }
            }
        } else if ("sync".equals(type)) {
            new SyncAction(context).execute();
            AdSync adSync = new AdSync(context);
            adSync.execute();
        } else if ("activation".equals(type)) {
            ConfirmEmailNotifier confirmEmailNotifier = new ConfirmEmailNotifier();
            confirmEmailNotifier.showConfirmEmail(context, intent);
        } else if ("top_topic".equals(type) && ThemeSettings.isTopicPushEnabled(context)) {
            new TopicNotifier(context, intent).start();
        }
    }
}
