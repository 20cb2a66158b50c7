/*
 * Builds the general settings screen in code and offers static readers for the values that it and
 * the notification screens store. onCreate adds six check boxes and a posts-per-page list, which
 * the preference framework writes into the app's default shared preferences. addScreenRows then
 * appends rows that open other settings screens, most of them AdvanceSettingActivity with a
 * "channel" extra. The static readers reach the same default file through AppPrefs and repeat the
 * defaults the screen declares, so a value reads the same before and after the screen is first
 * shown. Only isRecommendEnabled reads a different file, the push settings cache.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

/**
 * The general settings screen (theme and what lists and threads show), and the static readers of
 * those settings and of the push switches that the notification screens write.
 */
public class ThemeSettings extends PreferenceFragment {
    /**
     * The check boxes and the readers below must use the same key strings; under any other key a
     * reader just returns its default.
     */
    public static final String KEY_LIGHT_THEME = "tapatalk_light_theme";
    public static final String KEY_SHOW_AVATAR = "tapatalk_show_avatar";
    public static final String KEY_SHOW_PHOTO = "tapatalk_show_photo";
    public static final String KEY_SHOW_SIGNATURE = "tapatalk_show_signature";
    public static final String KEY_SHOW_PREVIEW = "tapatalk_show_preview";
    public static final String KEY_QUICK_REPLY = "tapatalk_quick_reply";
    public static final String KEY_POSTS_PER_PAGE = "tapatalk_posts_per_page";
    public static final String KEY_PUSH_FREQUENCY = "tapatalk_push_frequency";
    /**
     * Unlike the other keys, this one is read from the pushsetting_remote_cache file, not from the
     * default preferences.
     */
    public static final String KEY_TOPIC_PUSH = "pushsetting_recommend_topic";

    /**
     * Set only by the forum variant of newInstance; when it is null, addScreenRows adds just the
     * app-wide rows.
     */
    private ForumStatus forumStatus;
    private boolean fromManageSettings;

    /**
     * No forum is set here, so the screen gets the "sig_forum_list" signature row and a forum id
     * of 0 for ignored discussions.
     */
    public static ThemeSettings newInstance(boolean fromManageSettings) {
        ThemeSettings fragment = new ThemeSettings();
        fragment.fromManageSettings = fromManageSettings;
        return fragment;
    }

    /**
     * The forum rows appear only if forumStatus is non-null and carries a tapatalkForum.
     */
    public static ThemeSettings newInstance(int type, ForumStatus forumStatus) {
        ThemeSettings fragment = new ThemeSettings();
        fragment.forumStatus = forumStatus;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getActivity();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(ctx);
        // Each check box defaults to on, which matches getBoolean's default of true, so a switch
        // the user never touched reads as on both on screen and in code.
        screen.addPreference(check(ctx, KEY_LIGHT_THEME, R.string.settings_light_theme, true));
        screen.addPreference(check(ctx, KEY_SHOW_AVATAR, R.string.settings_show_avatar, true));
        screen.addPreference(check(ctx, KEY_SHOW_PHOTO, R.string.settings_show_photo, true));
        screen.addPreference(check(ctx, KEY_SHOW_SIGNATURE, R.string.settings_show_signature, true));
        screen.addPreference(check(ctx, KEY_SHOW_PREVIEW, R.string.settings_show_preview, true));
        screen.addPreference(check(ctx, KEY_QUICK_REPLY, R.string.settings_quick_reply, true));
        ListPreference perPage = new ListPreference(ctx);
        perPage.setKey(KEY_POSTS_PER_PAGE);
        perPage.setTitle(R.string.settings_posts_per_page);
        // Entries and values are the same strings, so the stored value is the label itself, and
        // getPostsPerPage parses it: "30" gives 30.
        perPage.setEntries(new String[]{"10", "20", "30"});
        perPage.setEntryValues(new String[]{"10", "20", "30"});
        // Same default as the fallback in getPostsPerPage, so a missing value gives 20 either way.
        perPage.setDefaultValue("20");
        // With "%s" the ListPreference shows the chosen entry as its summary.
        perPage.setSummary("%s");
        screen.addPreference(perPage);
        // Navigation rows are added after the settings, so they sit below them on the screen.
        addScreenRows(ctx, screen);
        setPreferenceScreen(screen);
    }

    /**
     * Rows that open the other settings screens; the forum's own rows when opened for a forum, and
     * the app account's own settings while it is signed in.
     */
    private void addScreenRows(Context ctx, PreferenceScreen screen) {
        // Null both when there is no forumStatus and when forumStatus has no tapatalkForum; each
        // forum-dependent choice below tests only this value.
        final TapatalkForum forum = forumStatus == null ? null : forumStatus.tapatalkForum;
        if (forum != null) {
            screen.addPreference(row(ctx, "forum_notification", R.string.settings_pushnotifications,
                    channel(ctx, "forum_notification").putExtra("tapatalkforum", forum).putExtra("forum_name", forum.getName())));
            Preference feed = row(ctx, "site_feedsettings", R.string.show_update_in_feed, null);
            // This row has no intent; the listener opens the feed page for this forum through
            // AdvanceSettingActivity.start and returns true so that the click counts as handled.
            feed.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AdvanceSettingActivity.start(getActivity(), forum);
                    return true;
                }
            });
            screen.addPreference(feed);
            // The subforum list receives the forum id as an int, the forum itself and
            // isFromAddmore set to true.
            screen.addPreference(row(ctx, "all_subforums", R.string.all_subforums, new Intent(ctx, AllSubforumListActivity.class)
                    .putExtra("tapatalk_forum_id", forum.getId().intValue()).putExtra("tapatalkforum", forum).putExtra("isFromAddmore", true)));
        }
        // With no forum the row opens the "sig_forum_list" channel; with a forum it opens
        // "signature_setting" and carries that forum.
        screen.addPreference(row(ctx, "signature", R.string.settings_signature, forum == null ? channel(ctx, "sig_forum_list")
                : channel(ctx, "signature_setting").putExtra("tapatalkforum", forum)));
        // A forum id of 0 is passed when the screen has no forum.
        screen.addPreference(row(ctx, "ignore_discussions", R.string.ignore_discussions,
                new Intent(ctx, FeedIgnoreDiscussionActivity.class).putExtra("forumId", forum == null ? 0 : forum.getId().intValue())));
        screen.addPreference(row(ctx, "email_notifications", R.string.email_notification_setting, channel(ctx, "email_notifications")));
        screen.addPreference(row(ctx, "edit_timeformat", R.string.setting_time_format, channel(ctx, "edit_timeformat")));
        screen.addPreference(row(ctx, "slow_connection", R.string.settings_editslowconnection, channel(ctx, "slow_connection")));
        screen.addPreference(row(ctx, "unread_handling", R.string.home_page_unread, channel(ctx, "unread_handling")));
        screen.addPreference(row(ctx, "auto_follow_setting", R.string.following, channel(ctx, "auto_follow_setting")));
        screen.addPreference(row(ctx, "custiomize_invite_message", R.string.invite_message, channel(ctx, "custiomize_invite_message")));
        screen.addPreference(row(ctx, "public_profile", R.string.setting_public_profile, new Intent(ctx, PublicProfileSettingActivity.class)));
        // Sign-in is checked once, when the screen is built, so the row does not appear or
        // disappear if the user signs in or out while it is open.
        if (AccountManager.getInstance().isLoggedIn()) {
            screen.addPreference(row(ctx, "account_settings", R.string.account_settings, new Intent(ctx, TapatalkAccountSettingsActivity.class)));
        }
    }

    /**
     * The framework starts the row's intent on a tap; a row with a null intent does nothing unless
     * it gets a click listener, as the feed row does.
     */
    private static Preference row(Context ctx, String key, int title, Intent intent) {
        Preference p = new Preference(ctx);
        p.setKey(key);
        p.setTitle(title);
        p.setIntent(intent);
        return p;
    }

    /**
     * Each channel row opens AdvanceSettingActivity, and the channel string alone tells it which
     * page to show.
     */
    private static Intent channel(Context ctx, String channel) {
        return new Intent(ctx, AdvanceSettingActivity.class).putExtra("channel", channel);
    }

    private static Preference check(Context ctx, String key, int title, boolean def) {
        CheckBoxPreference p = new CheckBoxPreference(ctx);
        p.setKey(key);
        p.setTitle(title);
        p.setDefaultValue(def);
        return p;
    }

    /**
     * A key that was never written reads as true, so display and push switches all start out on.
     */
    public static boolean getBoolean(Context context, String key) {
        return AppPrefs.getPrefs(context).getBoolean(key, true);
    }

    // Callers name the light-theme check in several ways; they all read the one switch.
    public static boolean isLightTheme(Context context) { return AppPrefs.getPrefs(context).getBoolean(KEY_LIGHT_THEME, true); }
    public static boolean isDarkTheme(Context context) { return isLightTheme(context); }
    public static boolean isDefaultTheme(Context context) { return isLightTheme(context); }

    /**
     * These aliases all end in the same getBoolean read of one key each, so changing the key or
     * the default here changes every one of them.
     */
    public static boolean isShowAvatar(Context context) { return getBoolean(context, KEY_SHOW_AVATAR); }
    public static boolean isShowAvatars(Context context) { return isShowAvatar(context); }
    public static boolean shouldShowAvatars(Context context) { return isShowAvatar(context); }
    public static boolean isAvatarEnabled(Context context) { return isShowAvatar(context); }
    public static boolean isShowPhoto(Context context) { return getBoolean(context, KEY_SHOW_PHOTO); }
    public static boolean isShowPhotos(Context context) { return isShowPhoto(context); }
    public static boolean isShowTopicImages(Context context) { return isShowPhoto(context); }
    public static boolean isShowSignatures(Context context) { return getBoolean(context, KEY_SHOW_SIGNATURE); }
    public static boolean shouldShowSignatures(Context context) { return isShowSignatures(context); }
    public static boolean isShowShortContent(Context context) { return getBoolean(context, KEY_SHOW_PREVIEW); }
    public static boolean isShowContentPreview(Context context) { return isShowShortContent(context); }
    public static boolean isQuickReplyEnabled(Context context) { return getBoolean(context, KEY_QUICK_REPLY); }

    /**
     * Parses the stored string, so "30" gives 30; a stored value that is not a number falls back
     * to 20, the same as an unset one.
     */
    public static int getPostsPerPage(Context context) {
        try {
            return Integer.parseInt(AppPrefs.getPrefs(context).getString(KEY_POSTS_PER_PAGE, "20"));
        } catch (NumberFormatException e) {
            return 20;
        }
    }

    /**
     * Reads false until AppPrefs.markThreadTipShown writes true under the same key.
     */
    public static boolean isThreadTipShown(Context context) {
        return AppPrefs.getPrefs(context).getBoolean("thread_tip_shown", false);
    }

    /**
     * The stored flag is inverted: unset or true gives false (auto-follow on), and only a stored
     * false gives true.
     */
    public static boolean isAutoFollowDisabled(Context context) {
        return !AppPrefs.getPrefs(context).getBoolean("social_setting_auto_follow_when_quoted_posts", true);
    }

    /**
     * The context is not used; the result is the platform's name for the public Downloads
     * directory.
     */
    public static String getDownloadDirectory(Context context) { return Environment.DIRECTORY_DOWNLOADS; }

    /**
     * Turns that name into the absolute path of the shared external Downloads directory.
     */
    public static String getDownloadPath(Context context) {
        return Environment.getExternalStoragePublicDirectory(getDownloadDirectory(context)).getAbsolutePath();
    }

    // ---- push ----
    public static boolean getPushSwitch(Context context, String key) { return getBoolean(context, key); }

    /** A push type is on when all pushes and the type itself are on. */
    public static boolean isPushTypeEnabled(Context context, String key) {
        // Both switches default to true, so a type is on until one of them is written as false;
        // with NT_ALL off the result is false whatever the type's own switch holds.
        return getBoolean(context, "NT_ALL") && getBoolean(context, key);
    }

    /** 0 = none, 1 = instantly, 2 = once a day. */
    public static int getPushFrequency(Context context) {
        // Stored as an int; when it is unset the result is 1 (instantly).
        return AppPrefs.getPrefs(context).getInt(KEY_PUSH_FREQUENCY, 1);
    }

    /** Read by the per-forum push screen as the push state: 0 turns every push off. */
    public static int getThemeStyle(Context context) { return getBoolean(context, "NT_ALL") ? getPushFrequency(context) : 0; }

    /** The notification screens keep this switch in the push settings cache file. */
    public static boolean isRecommendEnabled(Context context) {
        // Reads its own private file, not AppPrefs, and an unset switch counts as on.
        return context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(KEY_TOPIC_PUSH, true);
    }
    public static boolean isRecommendationsEnabled(Context context) { return isRecommendEnabled(context); }
    /**
     * A frequency of 0 makes this false whatever the switch says; with frequency 2 and the switch
     * unset it is true.
     */
    public static boolean isTopicPushEnabled(Context context) { return getPushFrequency(context) != 0 && isRecommendEnabled(context); }
}
