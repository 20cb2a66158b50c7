/*
 * Handles changes to the per-forum push checkboxes that NotificationSettingsFragment creates. It
 * matches the changed key by substring to one flag in the fragment's snapshot and stores the
 * boolean in the fragment's cache under the same key. It then sends an option name with 0 or 1
 * through UserSessionSaver.saveSetting. It works on the fragment's fields, so it relies on
 * onActivityCreated having set them first.
 */
package com.syledor.tapatalkpro.settings;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.NetHelper;

public final class PushPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final NotificationSettingsFragment fragment;

    public PushPreferenceChangeListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Keys carry the forumId as a prefix, for example "42pushsetting_like", which is why
        // matching below uses contains rather than equals.
        String key = preference.getKey();
        boolean enabled = (Boolean) newValue;
        // 0 to disable, 1 to enable
        int pushValue = NetHelper.toIntFlag(enabled);
        // For site type 3 only the blog/forum checkbox is shown, so any key updates the all
        // switch.
        if (fragment.forum.getSiteType() != 3) {
            if (fragment.pushSettings != null) {
                // A key matching none of these suffixes, such as the forum key, leaves the
                // snapshot unchanged on this branch.
                if (key.contains("pushsetting_pm") || key.contains("pushsetting_conv")) {

                    fragment.pushSettings.setPmPush(pushValue);
                } else if (key.contains("pushsetting_like")) {

                    fragment.pushSettings.setLikePush(pushValue);
                } else if (key.contains("pushsetting_quote")) {
                    fragment.pushSettings.setQuotePush(pushValue);
                } else if (key.contains("pushsetting_metion")) {
                    fragment.pushSettings.setMentionPush(pushValue);
                } else if (key.contains("pushsetting_subscribed")) {
                    fragment.pushSettings.setSubscribedPush(pushValue);
                } else if (key.contains("pushsetting_newtopic")) {
                    fragment.pushSettings.setNewTopicPush(pushValue);
                } else if (key.contains("pushsetting_blog")) {
                    fragment.pushSettings.setBlogPush(pushValue);
                }
            }
        } else {
            if (fragment.pushSettings != null) {
                fragment.pushSettings.setAllPush(pushValue);
            }
        }
        if (fragment.pushSettings != null) {
            // The mapping is inverted. Turning the blog subscription on writes 0 and unchecks the
            // blog checkbox, and turning it off writes 1 and checks it. Site type 2 stores this in
            // the blog switch, the others in the all switch.
            if (key.contains("pushsetting_sub_blog")) {
                if (pushValue == 1) {
                    fragment.pushSettings.setBlogSubscriptionPush(0);
                    if (fragment.forum.getSiteType() == 2) {
                        fragment.pushSettings.setBlogPush(0);
                    } else {
                        fragment.pushSettings.setAllPush(0);
                    }
                    // Setting the blog checkbox directly changes what is shown and persisted, but
                    // does not run its listener.
                    fragment.blogPreference.setChecked(false);
                } else {
                    fragment.pushSettings.setBlogSubscriptionPush(1);
                    if (fragment.forum.getSiteType() == 2) {
                        fragment.pushSettings.setBlogPush(1);
                    } else {
                        fragment.pushSettings.setAllPush(1);
                    }
                    fragment.blogPreference.setChecked(true);
                }
            }
        }

        // Written to the same cache the fragment reads its defaults from, so reopening the screen
        // starts from this value; commit writes it synchronously.
        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putBoolean(key, enabled);
        editor.commit();

        StringUtils.refresh();
        String option = "";
        // Chooses the server option name with its own substring chain; a key that matches none of
        // them is sent with an empty option.
        if (key.contains("pushsetting_pm") || key.contains("pushsetting_conv")) {
            option = "pm";
        } else if (key.contains("pushsetting_like")) {
            option = "thank";
        } else if (key.contains("pushsetting_metion")) {
            option = "tag";
        } else if (key.contains("pushsetting_subscribed")) {
            option = "sub";
        } else if (key.contains("pushsetting_newtopic")) {
            option = "newtopic";
        } else if (key.contains("pushsetting_blog")) {
            option = "blog";
        }

        fragment.pushAction.saveSetting(fragment.userId, option, pushValue);
        // Returning true lets the Preference accept the new value and persist it under its key.
        return true;

    }
}
