/*
 * Builds a screen of four email-notification checkboxes and, each time one is toggled, sends its
 * new on/off state to the server as a settings URL run through ActionHelper. onActivityCreated
 * themes the activity, sets up the action bar and assembles the screen. onPreferenceChange maps
 * the changed key to a setting name and returns true so the checkbox's own stored value is saved
 * as well. The activity field is assigned in onActivityCreated and read by onPreferenceChange, so
 * changes only work once the screen has been built.
 */
package com.syledor.tapatalkpro.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tools.net.url.EmailSettingUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

public final class EmailNotificationSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * SharedPreferences keys the checkboxes save under; changing one of these strings would leave
     * values already saved under the old key behind.
     */
    public static String newsKey = "emailnotifications_emailnews";
    public static String feedKey = "emailnotifications_emialfeed";
    public static String recommendKey = "emailnotifications_emailrecommend";
    public static String notificationKey = "emailnotifications_emailnotification";
    /**
     * Setting names sent to EmailSettingUrlBuilder, one for each key above.
     */
    public static String newsName = "EmailNews";
    public static String feedName = "EmailFeed";
    public static String recommendName = "EmailRecommend";
    public static String notificationName = "EmailNotification";
    private AppCompatActivity activity;
    private PreferenceScreen screen;

    public static EmailNotificationSettingsFragment newInstance()
    {
        return new EmailNotificationSettingsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ThemeColorUtils.applyActivityTheme(getActivity());
        super.onActivityCreated(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        ab.setTitle(activity.getResources().getString(R.string.email_notification_setting));
        ab.setDisplayHomeAsUpEnabled(true);

        // The screen is built in code rather than from XML and only shown by the
        // setPreferenceScreen call at the end.
        screen = getPreferenceManager().createPreferenceScreen(activity);

        PreferenceCategory category = new PreferenceCategory(activity);
        category.setTitle(activity.getString(R.string.settings_tapatalk_notifications).toUpperCase());
        // The category is attached to the screen before any checkbox is added to it, because an
        // android.preference category needs its PreferenceManager, which it gets on attachment,
        // before it can take children.
        screen.addPreference(category);

        CheckBoxPreference announcementsNewsletters = new CheckBoxPreference(activity);
        announcementsNewsletters.setKey(newsKey);
        announcementsNewsletters.setTitle(activity.getString(R.string.email_notification_setting_announcements_newsletters_title));
        announcementsNewsletters.setSummary(activity.getString(R.string.email_notification_setting_announcements_newsletters_message));
        // With no saved value the checkbox shows as checked, so every email type starts out on.
        announcementsNewsletters.setDefaultValue(true);
        announcementsNewsletters.setOnPreferenceChangeListener(this);
        category.addPreference(announcementsNewsletters);

        CheckBoxPreference feedUpdates = new CheckBoxPreference(activity);
        feedUpdates.setKey(feedKey);
        feedUpdates.setTitle(activity.getString(R.string.email_notification_setting_feed_updates_title));
        feedUpdates.setSummary(activity.getString(R.string.email_notification_setting_feed_updates_message));
        feedUpdates.setDefaultValue(true);
        feedUpdates.setOnPreferenceChangeListener(this);
        category.addPreference(feedUpdates);

        CheckBoxPreference forumRecommendations = new CheckBoxPreference(activity);
        forumRecommendations.setKey(recommendKey);
        forumRecommendations.setTitle(activity.getString(R.string.email_notification_setting_personalized_forum_recommendations_title));
        forumRecommendations.setSummary(activity.getString(R.string.email_notification_setting_personalized_forum_recommendations_message));
        forumRecommendations.setDefaultValue(true);
        forumRecommendations.setOnPreferenceChangeListener(this);
        category.addPreference(forumRecommendations);


        CheckBoxPreference memberNotifications = new CheckBoxPreference(activity);
        memberNotifications.setKey(notificationKey);
        memberNotifications.setTitle(activity.getString(R.string.email_notification_setting_member_notifications_title));
        memberNotifications.setSummary(activity.getString(R.string.email_notification_setting_member_notifications_message));
        memberNotifications.setDefaultValue(true);
        memberNotifications.setOnPreferenceChangeListener(this);
        category.addPreference(memberNotifications);

        setPreferenceScreen(screen);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean newSwitch = (Boolean) newValue;
        String key = preference.getKey();
        // The chain falls through to notificationName for any key that is not one of the first
        // three, notificationKey included; for example, turning off the feed checkbox gives
        // "EmailFeed".
        String name = newsKey.equals(key) ? newsName : feedKey.equals(key) ? feedName : recommendKey.equals(key)? recommendName : notificationName;
        // The boolean becomes 1 or 0, so turning "EmailFeed" off sends the value 0.
        String url = EmailSettingUrlBuilder.buildSettingUrl(activity, name, newSwitch ? 1 : 0);
        ActionHelper.performAction(activity, url, null);
        // The return does not depend on the request, so the checkbox keeps its new state whatever
        // the server does.
        return true;
    }
}
