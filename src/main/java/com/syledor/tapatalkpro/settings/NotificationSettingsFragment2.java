/*
 * Builds the push-notification settings screen in code once the host activity exists: it sets up
 * the action bar, then adds a master switch and seven preference categories to a new preference
 * screen. Each toggle turns its Boolean into 1 or 0 and reports it one of two ways. Some build a
 * setting URL that goes to ActionHelper.performAction; the rest go through
 * PushSettingManager.setPushSetting. The master switch enables or disables every category field it
 * holds. Silent-mode start and end times live in static strings shared by all instances, and the
 * time pickers also save them to the default shared preferences.
 */
package com.syledor.tapatalkpro.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TimePicker;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.action.PushSettingManager;
import com.syledor.tapatalkpro.ics.tapatalkid.GoogleServicesChecker;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.CustomSwitchPreference;
import com.syledor.tools.net.url.EmailSettingUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The screen is put together entirely inside onActivityCreated from preference objects created in
 * code, with every key and listener set there.
 */
public final class NotificationSettingsFragment2 extends
        PreferenceFragment {
    /**
     * The seven categories the master switch toggles. Each starts null and is created and filled
     * only by its own null-guarded block in onActivityCreated, which is why the master listener
     * null-checks each one.
     */
    PreferenceCategory someoneCategory, notifyWhenCategory, alertCategory,
            networkCategory, otherCategory, alsoNotifyCategory,
            improveCategory;
    private PreferenceScreen preferenceScreen;
    /**
     * Value of NT_ALL read from AppPrefs, true when absent. It gives every category its starting
     * enabled state, so the categories match the master switch when the screen first shows.
     */
    private boolean allNotificationsEnabled;
    /**
     * Receives the 1/0 values for the toggles that are not reported through a setting URL.
     */
    PushSettingManager pushSettingManager;
    /**
     * Position in pushFrequencyOptions that matches the stored push frequency. It stays at 0 when
     * the stored value is not 0, 1 or 2.
     */
    private int pushFrequencyIndex;
    AppCompatActivity activity;
    private ActionBar actionBar;
    /**
     * Labels in the order instantly, once a day, none; pushFrequencyIndex is a position in this
     * order.
     */
    private ArrayList<String> pushFrequencyOptions;
    /**
     * Handle on the pushsetting_remote_cache file, the same file the recommendations listener
     * writes its choice to.
     */
    private SharedPreferences remoteCachePrefs;
    Preference pushTokenPref;
    /**
     * Scratch value shared by both time pickers. Each pick overwrites its hour and minute just
     * before formatting, so only those two fields matter.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Hour and minute captured when the fragment object is constructed. Both time pickers open at
     * this time, not at the stored silent-mode times.
     */
    int calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
    int calendarMinute = calendar.get(Calendar.MINUTE);
    /**
     * Static, so the silent-mode times carry over across fragment instances. They are loaded from
     * the default preferences only while null, then kept current by the time pickers.
     */
    static String silentBeginTime;
    static String silentEndTime;
    Preference startTimePref;
    Preference endTimePref;
    CheckBoxPreference silentModePref;
    /**
     * Display form is begin ~ end, e.g. 00:00 ~ 08:00 with the stored defaults. It is rebuilt
     * after every time pick.
     */
    static String silentTimeScope;

    /**
     * Plain factory with no arguments; the screen takes all its state from the activity and
     * preferences in onActivityCreated.
     */
    public static NotificationSettingsFragment2 newInstance() {
        return new NotificationSettingsFragment2();
    }

    /**
     * Needs the attached AppCompatActivity for the action bar, strings, shared preferences and
     * every preference object, so nothing is built when getActivity returns null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            actionBar = activity.getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(activity.getString(R.string.notification_push_setting_title));
            pushFrequencyOptions = new ArrayList<>();
            pushFrequencyOptions.add(activity.getString(R.string.push_instantly));
            pushFrequencyOptions.add(activity.getString(R.string.push_once_a_day));
            pushFrequencyOptions.add(activity.getString(R.string.push_none));

            // Maps the stored frequency to a label position: stored 0 gives 2 (none), 1 gives 0
            // (instantly) and 2 gives 1 (once a day). For example, a stored 1 selects
            // pushFrequencyOptions.get(0), the instantly label.
            switch (ThemeSettings.getPushFrequency(activity)) {
                case 0:
                    pushFrequencyIndex = 2;
                    break;
                case 1:
                    pushFrequencyIndex = 0;
                    break;
                case 2:
                    pushFrequencyIndex = 1;
                    break;
            }

            remoteCachePrefs = activity.getSharedPreferences(
                    "pushsetting_remote_cache", Context.MODE_PRIVATE);
            // Created before any listener can fire, because the toggle listeners below call it.
            pushSettingManager = new PushSettingManager(activity);
            // A fresh screen from this fragment's PreferenceManager. Keyed preferences added under
            // it persist their values through that manager's shared preferences.
            preferenceScreen = getPreferenceManager().createPreferenceScreen(
                    activity);
            // Installed before anything is added, so each preference attaches to the manager as it
            // is added and loads its stored value at that moment.
            setPreferenceScreen(preferenceScreen);

            //enable push notifications
            CustomSwitchPreference notifyPushPref = new CustomSwitchPreference(
                    activity);
            // The switch persists its state under NT_ALL, and the same name is sent in the setting
            // URL.
            notifyPushPref.setKey("NT_ALL");
            notifyPushPref.setTitle(R.string.settings_pushnotifications);
            allNotificationsEnabled = AppPrefs.getInstance(activity).getBoolean(
                    "NT_ALL", true);
            // The default applies only while nothing is stored under NT_ALL yet; after that, the
            // persisted switch state wins over the AppPrefs value.
            notifyPushPref.setDefaultValue(allNotificationsEnabled);
            notifyPushPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference,
                                                  Object newValue) {
                    // newValue is the Boolean the switch is about to take, and it becomes 1 or 0
                    // for the URL; turning the switch off sends 0.
                    boolean enableAll = (Boolean) newValue;
                    int val = enableAll ? 1 : 0;

                    // Each category is enabled or greyed out together with the switch. The null
                    // checks cover a change made while a category field is still unset.
                    if (someoneCategory != null) {
                        someoneCategory.setEnabled(enableAll);
                    }
                    if (alertCategory != null) {
                        alertCategory.setEnabled(enableAll);
                    }
                    if (networkCategory != null) {
                        networkCategory.setEnabled(enableAll);
                    }
                    if (otherCategory != null) {
                        otherCategory.setEnabled(enableAll);
                    }
                    if (notifyWhenCategory != null) {
                        notifyWhenCategory.setEnabled(enableAll);
                    }
                    if (alsoNotifyCategory != null) {
                        alsoNotifyCategory.setEnabled(enableAll);
                    }
                    if (improveCategory != null) {
                        improveCategory.setEnabled(enableAll);
                    }
                    // The change is reported through a setting URL handed to
                    // ActionHelper.performAction. Returning true lets the switch store its new
                    // state.
                    String url = EmailSettingUrlBuilder.buildSettingUrl(activity, "NT_ALL", val);

                    ActionHelper.performAction(activity, url, null);
                    return true;
                }
            });
            // Added first, so it sits above all the categories.
            preferenceScreen.addPreference(notifyPushPref);

            if (someoneCategory == null) {
                someoneCategory = new PreferenceCategory(activity);
                someoneCategory.setTitle(activity.getString(R.string.pushsetting_notify_me_when_someone));
                // The category is added to the screen before its children, so each child attaches
                // and loads its stored value as it is added.
                preferenceScreen.addPreference(someoneCategory);
                someoneCategory.setEnabled(allNotificationsEnabled);

                //NotificationFollow
                CheckBoxPreference notificationFllow = new CheckBoxPreference(activity);
                notificationFllow.setKey("NotificationFollow");
                notificationFllow.setTitle(R.string.follow_push_settings);
                // The default comes from AppPrefs, true when missing, like NT_ALL. The four event
                // toggles in this category take theirs from ThemeSettings.getPushSwitch instead.
                notificationFllow.setDefaultValue(AppPrefs.getInstance(activity).getBoolean("NotificationFollow", true));
                notificationFllow.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enableAll = (Boolean) newValue;
                        int val = enableAll ? 1 : 0;

                        // Uses the same URL path as the master switch, keyed NotificationFollow.
                        String url = EmailSettingUrlBuilder.buildSettingUrl(activity, "NotificationFollow", val);

                        ActionHelper.performAction(activity, url, null);
                        return true;
                    }
                });
                someoneCategory.addPreference(notificationFllow);


                //NT_PM
                CheckBoxPreference ntpmPref = new CheckBoxPreference(activity);
                ntpmPref.setKey("NT_PM");
                ntpmPref.setTitle(R.string.pushsetting_sent_me_a_private_message);
                // Default from ThemeSettings.getPushSwitch, under the same key the preference
                // persists to.
                ntpmPref.setDefaultValue(ThemeSettings.getPushSwitch(activity,
                        "NT_PM"));
                ntpmPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        // Reported through PushSettingManager under NT_PM. NT_LIKE, NT_QUOTE and
                        // NT_TAG below follow the same pattern, each with its own key.
                        pushSettingManager.setPushSetting("NT_PM", val);
                        return true;
                    }

                });
                someoneCategory.addPreference(ntpmPref);

                CheckBoxPreference ntLikePref = new CheckBoxPreference(activity);
                ntLikePref.setKey("NT_LIKE");
                ntLikePref.setTitle(R.string.pushsetting_like_or_thanks_my_post);
                ntLikePref.setDefaultValue(ThemeSettings.getPushSwitch(activity,
                        "NT_LIKE"));
                ntLikePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_LIKE", val);
                        return true;
                    }
                });
                someoneCategory.addPreference(ntLikePref);

                CheckBoxPreference ntQuotePref = new CheckBoxPreference(
                        activity);
                ntQuotePref.setKey("NT_QUOTE");
                ntQuotePref.setTitle(R.string.pushsetting_quoted_my_post);
                ntQuotePref.setDefaultValue(ThemeSettings.getPushSwitch(
                        activity, "NT_QUOTE"));
                ntQuotePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_QUOTE", val);
                        return true;
                    }

                });
                someoneCategory.addPreference(ntQuotePref);

                CheckBoxPreference ntTagPref = new CheckBoxPreference(activity);
                ntTagPref.setKey("NT_TAG");
                ntTagPref.setTitle(R.string.pushsetting_mentioned_me);
                ntTagPref.setDefaultValue(ThemeSettings.getPushSwitch(activity,
                        "NT_TAG"));
                ntTagPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_TAG", val);
                        return true;
                    }
                });
                someoneCategory.addPreference(ntTagPref);

            }

            // Holds a single toggle, NT_FOLLOW, which is reported through a setting URL like
            // NotificationFollow.
            if(notifyWhenCategory == null){
                notifyWhenCategory = new PreferenceCategory(activity);
                notifyWhenCategory.setTitle(activity.getString(R.string.notify_me_when));
                preferenceScreen.addPreference(notifyWhenCategory);

                //NT_FOLLOW
                CheckBoxPreference followPref = new CheckBoxPreference(activity);
                followPref.setKey("NT_FOLLOW");
                followPref.setTitle(R.string.started_a_new_topic);
                followPref.setDefaultValue(AppPrefs.getInstance(activity).getBoolean("NT_FOLLOW", true));
                followPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (boolean) newValue;
                        int val = enable ? 1 : 0;
                        String url = EmailSettingUrlBuilder.buildSettingUrl(activity, "NT_FOLLOW", val);
                        ActionHelper.performAction(activity, url, null);
                        return true;
                    }
                });
                // The category starts enabled only when NT_ALL was on.
                notifyWhenCategory.setEnabled(allNotificationsEnabled);
                notifyWhenCategory.addPreference(followPref);
            }

            // Two toggles, NT_POST and NT_TOPIC, both reported through PushSettingManager under
            // their own keys.
            if(alsoNotifyCategory == null){
                alsoNotifyCategory = new PreferenceCategory(activity);
                alsoNotifyCategory.setTitle(activity.getString(R.string.pushsetting_also_notify_me_someone));
                preferenceScreen.addPreference(alsoNotifyCategory);
                alsoNotifyCategory.setEnabled(allNotificationsEnabled);

                //NT_POST
                CheckBoxPreference postPref = new CheckBoxPreference(activity);
                postPref.setKey("NT_POST");
                postPref.setTitle(R.string.replied_to_a_topic_i_subscribed);
                postPref.setDefaultValue(ThemeSettings.getPushSwitch(activity, "NT_POST"));
                postPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_POST", val);
                        return true;
                    }
                });
                alsoNotifyCategory.addPreference(postPref);

                //NT_TOPIC
                CheckBoxPreference topicPref = new CheckBoxPreference(activity);
                topicPref.setKey("NT_TOPIC");
                topicPref.setTitle(R.string.posted_to_a_forum_i_subscribed);
                topicPref.setDefaultValue(ThemeSettings.getPushSwitch(activity, "NT_TOPIC"));
                topicPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_TOPIC", val);
                        return true;
                    }
                });
                alsoNotifyCategory.addPreference(topicPref);
            }

            // Three toggles, NT_NEW_USER, NT_PENDING_USER and NT_PENDING_POST, each a
            // PushSettingManager toggle keyed by its own name.
            if (improveCategory == null) {
                improveCategory = new PreferenceCategory(activity);
                improveCategory.setTitle(activity.getString(R.string.push_setting_improve_notification));
                preferenceScreen.addPreference(improveCategory);
                improveCategory.setEnabled(allNotificationsEnabled);

                CheckBoxPreference ntNewUserPref = new CheckBoxPreference(activity);
                ntNewUserPref.setKey("NT_NEW_USER");
                ntNewUserPref.setTitle(R.string.push_setting_new_user);
                ntNewUserPref.setDefaultValue(ThemeSettings.getPushSwitch(activity, "NT_NEW_USER"));
                ntNewUserPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_NEW_USER", val);
                        return true;
                    }
                });
                improveCategory.addPreference(ntNewUserPref);

                CheckBoxPreference ntPendingUserPref = new CheckBoxPreference(activity);
                ntPendingUserPref.setKey("NT_PENDING_USER");
                ntPendingUserPref.setTitle(R.string.push_setting_pending_user);
                ntPendingUserPref.setDefaultValue(ThemeSettings.getPushSwitch(activity, "NT_PENDING_USER"));
                ntPendingUserPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_PENDING_USER", val);
                        return true;
                    }
                });
                improveCategory.addPreference(ntPendingUserPref);

                CheckBoxPreference ntPendingPostPref = new CheckBoxPreference(activity);
                ntPendingPostPref.setKey("NT_PENDING_POST");
                ntPendingPostPref.setTitle(R.string.push_setting_pending_post);
                ntPendingPostPref.setDefaultValue(ThemeSettings.getPushSwitch(activity, "NT_PENDING_POST"));
                ntPendingPostPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        pushSettingManager.setPushSetting("NT_PENDING_POST", val);
                        return true;
                    }
                });
                improveCategory.addPreference(ntPendingPostPref);
            }


            // Holds the recommendations toggle and a link to the advanced settings screen.
            if (otherCategory == null) {
                otherCategory = new PreferenceCategory(activity);
                otherCategory.setTitle(activity.getString(R.string.pushsetting_other_notifcation_selection));
                preferenceScreen.addPreference(otherCategory);
                otherCategory.setEnabled(allNotificationsEnabled);

                CheckBoxPreference ntRecommendedPref = new CheckBoxPreference(
                        activity);
                ntRecommendedPref.setKey("pushsetting_recommend_topic");
                ntRecommendedPref.setTitle(R.string.pushsetting_recommendations);
                // Not persisted by the preference itself. Each time the screen is built, the box
                // shows the default from ThemeSettings.isRecommendationsEnabled, and the listener
                // stores the choice on its own.
                ntRecommendedPref.setPersistent(false);
                ntRecommendedPref.setDefaultValue(ThemeSettings.isRecommendationsEnabled(activity));
                ntRecommendedPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        Boolean enable = (Boolean) newValue;
                        int val = enable ? 1 : 0;
                        // The key sent, NotificationRecommendedTopic, differs from the
                        // preference's own key pushsetting_recommend_topic.
                        pushSettingManager.setPushSetting(
                                "NotificationRecommendedTopic", val);

                        // The choice is cached in pushsetting_remote_cache under the preference
                        // key, then EventPoster is told the recommendation setting changed.
                        SharedPreferences.Editor editor = activity
                                .getSharedPreferences("pushsetting_remote_cache",
                                        Context.MODE_PRIVATE).edit();
                        editor.putBoolean("pushsetting_recommend_topic", enable);
                        // apply writes in the background, unlike the commit used by the time
                        // pickers.
                        editor.apply();
                        EventPoster.updateRecommendationsSetting();
                        return true;
                    }
                });
                otherCategory.addPreference(ntRecommendedPref);


                //Advanced Notification Settings
                Preference advanceSettingPref = new Preference(activity);
                advanceSettingPref.setTitle(activity.getString(R.string.notification_push_setting_advanced_notification_settings));
                advanceSettingPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(activity,AdvanceSettingActivity.class);
                        intent.putExtra("channel","forum_list_notification");
                        activity.startActivity(intent);
                        return true;
                    }
                });
                otherCategory.addPreference(advanceSettingPref);

            }

            // Alert settings: ringtone, vibration mode and the silent-mode time window.
            if (alertCategory == null) {
                alertCategory = new PreferenceCategory(activity);
                alertCategory.setTitle(activity.getString(R.string.alert_settings));
                preferenceScreen.addPreference(alertCategory);
                alertCategory.setEnabled(allNotificationsEnabled);

                // Ringtone default is the AppPrefs value under tapatalk_ringtone, or the system
                // default notification sound URI when none is stored there.
                String defaultUri = android.provider.Settings.System.DEFAULT_NOTIFICATION_URI.toString();
                String notificationBeep = AppPrefs.getInstance(activity).getString("tapatalk_ringtone",defaultUri);
                // Offers only notification sounds; the chosen sound's URI string is persisted
                // under tapatalk_ringtone.
                RingtonePreference ringtonePref = new RingtonePreference(activity);
                ringtonePref.setKey("tapatalk_ringtone");
                ringtonePref.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
                ringtonePref.setDefaultValue(notificationBeep);
                ringtonePref.setTitle(R.string.account_settings_ringtone);
                alertCategory.addPreference(ringtonePref);

                // The vibration list reads and persists tapatalk_vibrate_when2 in the default
                // shared preferences.
                final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                String vibrateWhenDefault = activity.getResources().getString(R.string.account_settings_vibrate_when_never);
                final String vibrateWhen = settings.getString("tapatalk_vibrate_when2", vibrateWhenDefault);
                final ListPreference vibratePref = new ListPreference(activity);
                vibratePref.setEntries(R.array.account_settings_vibrate_when_entries);
                vibratePref.setEntryValues(R.array.account_settings_vibrate_when_values);
                vibratePref.setDefaultValue("1");
                vibratePref.setKey("tapatalk_vibrate_when2");
                vibratePref.setTitle(R.string.account_settings_vibrate_when_label);
                vibratePref.setDialogTitle(R.string.account_settings_vibrate_when_label);
                //set listpreference value from sharedPreferences value
                vibratePref.setValue(settings.getString("tapatalk_vibrate_when2", "1")); //value
                // getEntry returns the label whose value matches the current one. If the stored
                // value is not in the values array, it is null and no summary shows.
                vibratePref.setSummary(vibratePref.getEntry());
                vibratePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // The summary does not refresh by itself, so the listener finds the new
                        // value's position in the values array and shows the entry label at the
                        // same position.
                        int index = vibratePref.findIndexOfValue(newValue.toString());
                        preference.setSummary(vibratePref.getEntries()[index]);
                        return true;
                    }
                });
                alertCategory.addPreference(vibratePref);

                // Read only while the static is still null, so a time picked in an earlier
                // instance is kept. The fallbacks are 00:00 and 08:00.
                if (silentBeginTime == null ) silentBeginTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("silent_begin", "00:00");
                if (silentEndTime == null ) silentEndTime = PreferenceManager.getDefaultSharedPreferences(activity).getString("silent_end", "08:00");

                // Built once from the two times when unset, e.g. 00:00 ~ 08:00.
                if (silentTimeScope == null) silentTimeScope = silentBeginTime + " ~ " + silentEndTime;

                final SharedPreferences prefers = PreferenceManager.getDefaultSharedPreferences(activity);

                 silentModePref = new CheckBoxPreference(activity);
                silentModePref.setKey("tapatalk_silentmode_2");
                // Silent mode counts as on when tapatalk_silentmode_2 has never been stored.
                silentModePref.setDefaultValue(true);
                silentModePref.setTitle(R.string.SETTING_SILENT_MODE);
                // The summary prefers the time_scope saved by an earlier pick and falls back to
                // the static scope.
                silentModePref.setSummary(prefers.getString("time_scope",silentTimeScope));
                // startTimePref and endTimePref are assigned a few lines below. The listener runs
                // only on a user change after the screen is built, by which time both exist.
                silentModePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enable = (boolean) newValue;
                        // Turning silent mode off greys out both time rows and turning it on
                        // re-enables them; returning true stores the new checked state.
                        if (enable) {
                            startTimePref.setEnabled(true);
                            endTimePref.setEnabled(true);
                        }else  {
                            startTimePref.setEnabled(false);
                            endTimePref.setEnabled(false);
                        }
                        return true;
                    }
                });
                alertCategory.addPreference(silentModePref);

                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);


                // Clicking opens a 24-hour time picker; the summary shows the stored silent_begin
                // text.
                startTimePref = new Preference(activity);
                startTimePref.setTitle(getString(R.string.start_time));
                startTimePref.setKey("silent_mode_start_time");
                startTimePref.setSummary(preferences.getString("silent_begin", "00:00"));
                startTimePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Only the hour and minute of the shared calendar change. HH:mm
                                // pads with zeros, so hour 7 and minute 5 become 07:05.
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                silentBeginTime = new SimpleDateFormat("HH:mm").format(calendar.getTime());
                                silentTimeScope = silentBeginTime + " ~ " + silentEndTime;


                                // commit writes at once, so the getString just after it reads back
                                // the new value for the summary. time_scope is saved as well, so
                                // the next build of the screen shows the new scope.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("silent_begin", new SimpleDateFormat("HH:mm").format(calendar.getTime()));
                                editor.putString("time_scope", silentTimeScope);
                                editor.commit();
                                startTimePref.setSummary(preferences.getString("silent_begin", "00:00"));
                                // The checkbox summary updates in place; picking 23:00 with the
                                // default end shows 23:00 ~ 08:00.
                                silentModePref.setSummary(silentTimeScope);
                            }
                        }, calendarHour, calendarMinute, true).show();
                        return true;
                    }
                });
                alertCategory.addPreference(startTimePref);

                // Mirrors the start-time row but writes silent_end instead of silent_begin, with
                // 08:00 as the fallback.
                endTimePref = new Preference(activity);
                endTimePref.setTitle(getString(R.string.end_time));
                endTimePref.setKey("silent_mode_end_time");
                endTimePref.setSummary(preferences.getString("silent_end", "08:00"));
                endTimePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                // Picking 6:30 with begin 23:00 gives 06:30 and the scope 23:00 ~
                                // 06:30; nothing requires the end to come after the begin.
                                silentEndTime = new SimpleDateFormat("HH:mm").format(calendar.getTime());
                                silentTimeScope = silentBeginTime + " ~ " + silentEndTime;

                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("silent_end", new SimpleDateFormat("HH:mm").format(calendar.getTime()));
                                editor.putString("time_scope", silentTimeScope);
                                editor.commit();
                                endTimePref.setSummary(preferences.getString("silent_end", "08:00"));
                                silentModePref.setSummary(silentTimeScope);

                            }
                        }, calendarHour, calendarMinute, true).show();
                        return true;
                    }
                });
                alertCategory.addPreference(endTimePref);

                // Runs after silentModePref was added, once its stored checked state has loaded,
                // so the time rows start enabled only when silent mode is on.
                if (silentModePref.isChecked()){
                    startTimePref.setEnabled(true);
                    endTimePref.setEnabled(true);
                }else {
                    startTimePref.setEnabled(false);
                    endTimePref.setEnabled(false);
                }

            }

            // Read-only status rows with no keys or listeners, showing Play Services availability
            // and push token presence.
            if (networkCategory == null) {
                networkCategory = new PreferenceCategory(activity);
                networkCategory.setTitle(activity.getString(R.string.notification_push_setting_network_status));
                preferenceScreen.addPreference(networkCategory);
                networkCategory.setEnabled(allNotificationsEnabled);

                //google play service status
                String status = "";
                // Any result other than ConnectionResult.SUCCESS shows the not-installed text.
                if (GoogleServicesChecker.getPlayServicesStatus(activity) == ConnectionResult.SUCCESS){
                    status = getString(R.string.notification_google_server_installed);
                } else {
                    status = getString(R.string.notification_google_server_not_install);
                }
                Preference googlePayServicePref = new Preference(activity);
                googlePayServicePref.setTitle(activity.getString(R.string.notification_push_setting_google_play_service));
                googlePayServicePref.setSummary(status);
                networkCategory.addPreference(googlePayServicePref);

                //push token
                pushTokenPref = new Preference(activity);
                pushTokenPref.setTitle(activity.getString(R.string.notification_push_token));
                // An empty result from this FirebaseInstanceId call shows the missing-token text,
                // and anything else shows the OK text. The text is set only when the screen is
                // built.
                if (StringUtils.isEmpty(FirebaseInstanceId.getInstance().e())){
                    pushTokenPref.setSummary(activity.getString(R.string.notification_push_setting_missing_push_token));
                } else {
                    pushTokenPref.setSummary(activity.getString(R.string.notification_push_setting_status_ok));
                }
                networkCategory.addPreference(pushTokenPref);
            }
        }
    }

}
