/*
 * Shows a two-row notification settings screen. Each row opens AdvanceSettingActivity with a
 * "channel" extra, which onPreferenceClick picks from the row key. The activity comes from
 * newInstance, or from getActivity in onActivityCreated if none was given. The action bar title is
 * set again whenever the fragment is shown after being hidden.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

public final class ForumNotificationSettingsFragment extends PreferenceFragment
    implements Preference.OnPreferenceClickListener {
    /**
     * Set by newInstance. A fragment the framework recreates through its no-argument constructor
     * starts with this null, hence the fallback in onActivityCreated.
     */
    private BaseActivity activity;

    public static ForumNotificationSettingsFragment newInstance(BaseActivity baseActivity) {
        ForumNotificationSettingsFragment result = new ForumNotificationSettingsFragment();
        result.activity = baseActivity;
        return result;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the host activity, which must be a BaseActivity or the cast fails.
        if (null == activity) {
            activity = (BaseActivity) getActivity();
        }
        TapatalkTracker.getInstance().trackView("Profile_Private View: Settings");
        // Theme and action bar are set up before the rows are built.
        ThemeColorUtils.applyTheme(activity);
        setupActionBar();
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);
        Preference forumNotifications = new Preference(activity);
        forumNotifications.setTitle(activity.getString(R.string.settings_site_notifications));
        forumNotifications.setKey("settings_forumnotifications");
        forumNotifications.setOnPreferenceClickListener(this);
        preferenceScreen.addPreference(forumNotifications);

        StringUtils.isTapatalkNotificationEnabled();

        Preference prefe = new Preference(activity);
        prefe.setTitle(activity.getString(R.string.settings_alert_and_grouping));
        prefe.setKey("prefernece.notification");
        prefe.setOnPreferenceClickListener(this);
        preferenceScreen.addPreference(prefe);
        setPreferenceScreen(preferenceScreen);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setupActionBar();
    }

    /**
     * Also runs from onHiddenChanged, so the title comes back after another screen has changed it.
     * Does nothing when the activity has no support action bar.
     */
    private void setupActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        activity.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setSubtitle(null);
        actionBar.setTitle(R.string.settings_pushnotifications);
    }


    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = null;
        String channel = null;
        // Example: the alert-and-grouping row has the key prefernece.notification and opens the
        // advance_notification channel. Any other key returns before intent is used, so intent is
        // never null at putExtra.
        switch (preference.getKey()) {
            case "settings_forumnotifications":
                intent = new Intent(activity, AdvanceSettingActivity.class);
                channel = "forum_list_notification";
                break;
            case "settings_tapatalk_notifications":
                intent = new Intent(activity, AdvanceSettingActivity.class);
                channel = "tapatalk_push_settings";
                break;
            case "prefernece.notification":
                intent = new Intent(activity, AdvanceSettingActivity.class);
                channel = "advance_notification";
                break;
            default:
                return true;
        }
        intent.putExtra("channel", channel);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
