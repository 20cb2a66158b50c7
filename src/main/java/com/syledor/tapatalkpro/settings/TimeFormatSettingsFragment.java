/*
 * Manages two time-display settings: the 24-hour clock and smart time, through static readers and
 * a screen with two checkboxes. The 24-hour reader follows the system setting until the user
 * touches the checkbox, which sets the "prefernece.default" flag; from then on the stored checkbox
 * value wins. The smart-time reader turns an older string choice into a boolean the first time it
 * runs.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;

import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

public final class TimeFormatSettingsFragment extends PreferenceFragment {
    AppCompatActivity activity;
    private PreferenceScreen screen;

    public static TimeFormatSettingsFragment newInstance() {
        return new TimeFormatSettingsFragment();
    }

    public static boolean isTwentyFourHourFormat(Context activity) {
        try {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // This flag is set only by the checkbox listener below, once the user has changed the
            // format.
            boolean isChangedTimeFormat = sp.getBoolean("prefernece.default", false);
            boolean options;
            if (isChangedTimeFormat) {
                options = sp.getBoolean("prefernece.timeformat", false);
            } else {
                options = DateFormat.is24HourFormat(activity);
            }
            return options;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSmartTimeEnabled(Context context) {
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        // The migration runs only while the boolean is absent; "prefernece.timechoice" of "0" or
        // missing gives true, and any other value, such as "1", gives false.
        if (!prefs.contains("settings_showsmarttime")) {
            SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            String timeChoice = sPrefs.getString("prefernece.timechoice", "0");

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("settings_showsmarttime",
                    timeChoice.equalsIgnoreCase("0"));
            // commit writes synchronously, so the migrated value is saved before the method
            // returns.
            editor.commit();
        }
        return prefs.getBoolean("settings_showsmarttime", true); // default true
    }

    /** Names that other screens use for isSmartTimeEnabled. */
    public static boolean isUseRelativeTime(Context context) {
        return isSmartTimeEnabled(context);
    }

    public static boolean useRelativeTime(Context context) {
        return isSmartTimeEnabled(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ThemeColorUtils.applyActivityTheme(getActivity());
        super.onActivityCreated(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        ab.setTitle(activity.getResources().getString(R.string.setting_time_format));
        ab.setDisplayHomeAsUpEnabled(true);

        screen = getPreferenceManager().createPreferenceScreen(activity);


        CheckBoxPreference timeFormat = new CheckBoxPreference(activity);
        timeFormat.setKey("prefernece.timeformat");
        timeFormat.setTitle(R.string.settings_show24hourtimeformat);
        // The summary shows the format currently in effect, which is the system's while the user
        // has made no choice.
        timeFormat.setSummary(isTwentyFourHourFormat(activity) ? activity.getString(R.string.SettingsFragment_timeforumat_sample1) : activity.getString(R.string.SettingsFragment_timeforumat_sample2));

        final boolean systemIsTFH = DateFormat.is24HourFormat(activity);
        // As a default, this applies only when no value is stored yet, so the box first matches
        // the system clock format that the reader falls back to.
        timeFormat.setDefaultValue(systemIsTFH ? true : false);
        timeFormat
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference, Object
                            newValue) {
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor editor = sp.edit();
                        // Marks that the user has chosen, so from now on isTwentyFourHourFormat
                        // reads the checkbox value instead of the system setting.
                        editor.putBoolean("prefernece.default", true);
                        editor.commit();
                        // The listener runs before the value is stored, so the summary is taken
                        // from newValue rather than from the preferences.
                        preference.setSummary((boolean) newValue ? activity.getString(R.string.SettingsFragment_timeforumat_sample1) : activity.getString(R.string.SettingsFragment_timeforumat_sample2));
                        return true;
                    }
                });

        screen.addPreference(timeFormat);

        CheckBoxPreference smartTime = new CheckBoxPreference(activity);
        smartTime.setKey("settings_showsmarttime");
        smartTime.setTitle(R.string.settings_showsmarttime);
        // Matches the true default that isSmartTimeEnabled uses when the key is missing.
        smartTime.setDefaultValue(true);
        smartTime.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return true;
            }
        });

        screen.addPreference(smartTime);
        setPreferenceScreen(screen);
    }
}
