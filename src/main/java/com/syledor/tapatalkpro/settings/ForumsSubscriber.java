/*
 * Receives the fetched push settings and rebuilds ForumPushSettingsFragment's screen from them,
 * one switch per forum, titled with the forum name and set to its current push state.
 */
package com.syledor.tapatalkpro.settings;

import android.preference.SwitchPreference;

import com.syledor.tapatalkpro.bean.ForumSettingItem;

import java.util.ArrayList;

import rx.Subscriber;

final class ForumsSubscriber extends Subscriber<ArrayList<ForumSettingItem>> {

    final ForumPushSettingsFragment fragment;

    ForumsSubscriber(ForumPushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onNext(ArrayList<ForumSettingItem> forumSettings) {
        // Replaces the fragment's items, so a forum missing from the result loses its row.
        fragment.forumSettingItems.clear();
        fragment.forumSettingItems.addAll(forumSettings);
        // A new screen is made on each delivery so rows never stack; it is set even when the list
        // is empty, which leaves a blank screen.
        fragment.preferenceScreen = fragment.getPreferenceManager().createPreferenceScreen(fragment.activity);

        if (fragment.forumSettingItems.size() != 0) {
            for (ForumSettingItem setting : fragment.forumSettingItems) {
                final SwitchPreference forumSwitch = new SwitchPreference(fragment.activity);
                forumSwitch.setTitle(setting.getForum().getName());
                forumSwitch.setDefaultValue(setting.isPushEnabled());
                forumSwitch.setOnPreferenceChangeListener(new ForumPushSwitchListener(fragment, setting));
                fragment.preferenceScreen.addPreference(forumSwitch);
            }
        }
        fragment.setPreferenceScreen(fragment.preferenceScreen);
    }

    public final void onCompleted() {
    }

    /**
     * Completion and errors do nothing, so a failed fetch leaves whatever screen was already
     * shown.
     */
    public final void onError(Throwable throwable) {
    }

}
