/*
 * Applies the interest tag's feed switch: it updates the tag in memory, sends the encoded tag with
 * 1 for on or 0 for off through the fragment's TagFollowAction, and then asks the feed list to
 * refresh.
 */
package com.syledor.tapatalkpro.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.StringUtils;

final class InterestSwitchListener implements Preference.OnPreferenceChangeListener {

    final FeedSettingsFragment fragment;

    InterestSwitchListener(FeedSettingsFragment feedSettingsFragment) {
        fragment = feedSettingsFragment;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.interestTag.setIsShowInFeed(((Boolean) newValue).booleanValue());
        fragment.tagFollowAction.updateTagFeedSwitch(StringUtils.encode(fragment.interestTag.getTag()), 0, (((Boolean) newValue).booleanValue() ? 1 : 0));
        EventPoster.refreshFeedList();
        return true;
    }
}
