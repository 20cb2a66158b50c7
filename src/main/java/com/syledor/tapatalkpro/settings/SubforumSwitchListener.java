/*
 * Sends a subforum's feed switch change to the server as a URL carrying forum id, subforum id and
 * two flags, and then asks the feed list to refresh.
 */
package com.syledor.tapatalkpro.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tools.net.url.ApiUrlBuilder;

final class SubforumSwitchListener implements Preference.OnPreferenceChangeListener {

    final FeedSettingsFragment fragment;

    SubforumSwitchListener(FeedSettingsFragment feedSettingsFragment) {
        this.fragment = feedSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both flags follow the switch, so on sends new_discussion=1 and reply=1, and off sends 0
        // for both.
        int i = 0;
        int b = 0;
        if ((Boolean) newValue)
            b = 1;
        if ((Boolean) newValue)
            i = 1;
        // The subforum id is the key minus prefix plus forumId, e.g. key
        // "feedsettings_subforums_boolean|1234" with forumId "12" yields "34".
        String url = ApiUrlBuilder.buildUrl(fragment.activity, "http://apis.forum-app.example/api/user/account/subforums/switches") + "&fid=" + fragment.forumId + "&sfid=" + preference.getKey().substring((FeedSettingsFragment.subforumSwitchPrefix + fragment.forumId).length()) + "&new_discussion=" + b + "&reply=" + i;
        ActionHelper.performAction(fragment.activity, url, null);
        EventPoster.refreshFeedList();
        return true;
    }
}
