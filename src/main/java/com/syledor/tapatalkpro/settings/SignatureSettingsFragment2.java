/*
 * Builds a signature settings screen whose values live in the private sig_prefs preferences file.
 * It holds a main switch and a Forums category with one row per followed forum from FollowStore.
 * The switch enables or disables the whole category, at start from the stored value and again on
 * each change. Each forum row carries an intent to AdvanceSettingActivity with the forum and the
 * channel signature_setting, and the preference framework starts that intent when the row is
 * clicked.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collection;

public final class SignatureSettingsFragment2 extends PreferenceFragment {
    private BaseActivity activity;
    /**
     * Kept as a field so the switch listener can enable or disable it.
     */
    PreferenceCategory forumCategory;
    private PreferenceScreen preferenceScreen;

    /**
     * Adds nothing when the followed list is empty. The rows have no keys, so they store no
     * values; only their intents are used.
     */
    private void addForumPreferences(PreferenceCategory category) {
        FollowStore followStore = new FollowStore();
        ArrayList<TapatalkForum> list = followStore.getFollowedForums(activity);
        if (!StringUtils.isEmpty((Collection)list)) {
            for (TapatalkForum forum : list) {
                Preference preference = new Preference(activity);
                preference.setTitle(forum.getName());
                Intent intent = new Intent(activity, AdvanceSettingActivity.class);
                intent.putExtra("tapatalkforum", forum);
                intent.putExtra("channel", "signature_setting");
                preference.setIntent(intent);
                category.addPreference(preference);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ThemeColorUtils.applyTheme(getActivity());
        super.onActivityCreated(savedInstanceState);
        PreferenceManager preferenceManager = getPreferenceManager();
        // Set before any preference is created, so the main switch saves to sig_prefs and not to
        // the default file.
        preferenceManager.setSharedPreferencesName("sig_prefs");
        preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
        activity = (BaseActivity) getActivity();

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            activity.initActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setSubtitle(null);
            actionBar.setTitle(R.string.settings_signature);
        }

        preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(preferenceScreen);

        forumCategory = new PreferenceCategory(activity);
        forumCategory.setTitle(R.string.forums);

        PreferenceScreen preferenceScreen1 = preferenceScreen;
        SwitchPreference switchPreference = new SwitchPreference(activity);
        switchPreference.setTitle(R.string.settings_signature);
        String key = "main_switch";
        switchPreference.setKey(key);
        // Read straight from sig_prefs with a default of true, so the category's enabled state
        // matches the switch from the start.
        boolean isChecked = activity.getSharedPreferences(
            "sig_prefs", Context.MODE_PRIVATE).getBoolean(key, true);
        switchPreference.setDefaultValue(isChecked);
        forumCategory.setEnabled(isChecked);
        // Keeps the category in step with the switch. Returning true saves the new value under
        // main_switch.
        switchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                forumCategory.setEnabled((Boolean) newValue);
                return true;
            }
        });
        preferenceScreen1.addPreference(switchPreference);
        preferenceScreen.addPreference(forumCategory);
        // Forum rows are added only after the category is on the screen, so they attach to the
        // screen's preference manager.
        addForumPreferences(forumCategory);
    }
}
