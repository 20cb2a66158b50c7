/*
 * Turns one forum's push switch change into a settings update sent with that forum's id and user
 * id through the fragment's pushSettingsService.
 */
package com.syledor.tapatalkpro.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.bean.ForumSettingItem;
import com.syledor.tapatalkpro.bean.LayoutSpacingSettings;

final class ForumPushSwitchListener implements Preference.OnPreferenceChangeListener {

    final ForumPushSettingsFragment fragment;
    final ForumSettingItem settingItem;

    ForumPushSwitchListener(ForumPushSettingsFragment fragment,
                            ForumSettingItem settingItem)
    {
        this.fragment = fragment;
        this.settingItem = settingItem;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        LayoutSpacingSettings switches = new LayoutSpacingSettings();
        // On sets seven of the switches to 1. Off sets only the all switch to 0 and leaves the rest
        // at their initial values.
        if(((Boolean)newValue).booleanValue())
        {
            switches.setAllPush(1);
            switches.setLikePush(1);
            switches.setMentionPush(1);
            switches.setSubscribedPush(1);
            switches.setNewTopicPush(1);
            switches.setQuotePush(1);
            switches.setPmPush(1);
        } else
        {
            switches.setAllPush(0);
        }
        // pushSettingsService is set in the fragment's onActivityCreated before any switch exists;
        // returning true lets the switch keep its new state no matter how the update turns out.
        fragment.pushSettingsService.updateSetting(settingItem.getForum().getId().intValue(), settingItem.getForum().getUserId(), switches);
        return true;
    }
}
