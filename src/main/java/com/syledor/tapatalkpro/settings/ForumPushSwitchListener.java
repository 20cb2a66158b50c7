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
        // On sets all seven fields to 1. Off sets only the column count to 0 and leaves the rest
        // at their initial values.
        if(((Boolean)obj).booleanValue())
        {
            layoutspacingsettings.setColumnCount(1);
            layoutspacingsettings.setPaddingTop(1);
            layoutspacingsettings.setPaddingBottom(1);
            layoutspacingsettings.setPaddingLeft(1);
            layoutspacingsettings.setMarginLeft(1);
            layoutspacingsettings.setPaddingRight(1);
            layoutspacingsettings.setRowCount(1);
        } else
        {
            layoutspacingsettings.setColumnCount(0);
        }
        // The forum id and the forum's user id pick whose setting is updated.
        fragment.pushSettingsService.updateSetting(settingItem.getForum().getId().intValue(), settingItem.getForum().getUserId(), layoutspacingsettings);
        // True keeps the switch in its new state whatever the update does.
        return true;
    }
}
