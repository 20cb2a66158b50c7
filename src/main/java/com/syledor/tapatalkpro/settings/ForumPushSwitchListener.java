package com.syledor.tapatalkpro.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.bean.ForumSettingItem;
import com.syledor.tapatalkpro.bean.LayoutSpacingSettings;

/**
 * Sends one forum's push on/off change through PushSettingManager.
 */
final class ForumPushSwitchListener implements Preference.OnPreferenceChangeListener {

    final ForumPushSettingsFragment fragment;
    final ForumSettingItem settingItem;

    ForumPushSwitchListener(ForumPushSettingsFragment forumpushsettingsfragment,
                            ForumSettingItem forumsettingitem)
    {
        fragment = forumpushsettingsfragment;
        settingItem = forumsettingitem;
    }

    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        LayoutSpacingSettings layoutspacingsettings = new LayoutSpacingSettings();
        // On sets seven of the switches to 1. Off sets only the all switch to 0 and leaves the rest
        // at their initial values.
        if(((Boolean)obj).booleanValue())
        {
            layoutspacingsettings.setAllPush(1);
            layoutspacingsettings.setLikePush(1);
            layoutspacingsettings.setMentionPush(1);
            layoutspacingsettings.setSubscribedPush(1);
            layoutspacingsettings.setNewTopicPush(1);
            layoutspacingsettings.setQuotePush(1);
            layoutspacingsettings.setPmPush(1);
        } else
        {
            layoutspacingsettings.setAllPush(0);
        }
        // The forum id and the forum's user id pick whose setting is updated.
        fragment.pushSettingsService.updateSetting(settingItem.getForum().getId().intValue(), settingItem.getForum().getUserId(), layoutspacingsettings);
        // True keeps the switch in its new state whatever the update does.
        return true;
    }
}
