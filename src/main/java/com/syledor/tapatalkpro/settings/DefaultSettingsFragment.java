/*
 * Static readers let other code query the vibrate mode, sound mode and quiet hours from the
 * default shared preferences. The fragment builds its screen in code from two list preferences
 * that write the same keys the readers parse. List values are stored as strings and parsed with
 * Integer.parseInt. The silent-mode keys read here have no control on this screen.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.tapatalk.outlawstarnexus.R;

import java.util.Calendar;

/**
 * Alert settings of the notifications that NotificationTool posts: the vibration, whether a batch
 * of messages plays a sound, and the silent hours that NotificationSettingsFragment2 sets
 * (tapatalk_silentmode_2 from silent_begin to silent_end, "HH:mm").
 */
public final class DefaultSettingsFragment extends PreferenceFragment {

    public static DefaultSettingsFragment newInstance() {
        return new DefaultSettingsFragment();
    }

    /** 0 vibrates, 1 never does. */
    public static int getVibrateMode(Context context) {
        // The reader's default "1" matches setDefaultValue below. Keep the two in step, or a user
        // who never opened this screen gets a behaviour the screen does not show.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("tapatalk_vibrate_when2", "1"));
    }

    /** 0 plays the sound for a single new message only, 1 never plays it for messages. */
    public static int getNotifySoundMode(Context context) {
        // The fallback "0" matches the sound preference's default value below.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("tapatalk_notify_sound_mode", "0"));
    }

    /** True while silent mode is on and the time of day lies in its range, which may pass midnight. */
    public static boolean isQuietHours(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as on, so quiet hours apply from 00:00 to 08:00 until the user
        // changes them.
        if (!prefs.getBoolean("tapatalk_silentmode_2", true)) {
            return false;
        }
        int begin = minutes(prefs.getString("silent_begin", "00:00"));
        int end = minutes(prefs.getString("silent_end", "08:00"));
        Calendar now = Calendar.getInstance();
        int time = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // End is exclusive. With begin 22:00 (1320) and end 07:00 (420), begin is after end, so
        // the range wraps: 23:30 (1410) and 06:59 (419) are quiet, 12:00 (720) is not. Equal begin
        // and end take the first branch and are never quiet.
        return begin <= end ? time >= begin && time < end : time >= begin || time < end;
    }

    /**
     * Expects "HH:mm": "08:00" gives 8 * 60 + 0 = 480. A value without a colon or with non-digits
     * throws.
     */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_alert_and_grouping);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The screen is built in code rather than from XML. Each added preference saves under its
        // key in the default shared preferences.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(screen);
        ListPreference vibrate = new ListPreference(activity);
        vibrate.setKey("tapatalk_vibrate_when2");
        vibrate.setTitle(R.string.account_settings_vibrate_when_label);
        vibrate.setEntries(R.array.account_settings_vibrate_when_entries);
        vibrate.setEntryValues(R.array.account_settings_vibrate_when_values);
        vibrate.setDefaultValue("1");
        // "%s" makes the summary show the currently chosen entry's label.
        vibrate.setSummary("%s");
        screen.addPreference(vibrate);
        ListPreference sound = new ListPreference(activity);
        sound.setKey("tapatalk_notify_sound_mode");
        sound.setTitle(R.string.settings_notify_sound_mode);
        sound.setEntries(R.array.settings_notify_sound_mode_entries);
        sound.setEntryValues(R.array.settings_notify_sound_mode_values);
        sound.setDefaultValue("0");
        sound.setSummary("%s");
        screen.addPreference(sound);
    }
}
