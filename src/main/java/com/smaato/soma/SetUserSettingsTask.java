/*
 * Task that hands the given user settings, captured at construction, to whichever inner web view
 * is current when it runs.
 */
package com.smaato.soma;

import com.smaato.soma.internal.requests.settings.UserSettings;

final class SetUserSettingsTask extends SafeTask {
    final BannerView banner;
    final UserSettings settings;

    SetUserSettingsTask(BannerView bannerView, UserSettings userSettings) {
        this.banner = bannerView;
        this.settings = userSettings;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.banner.bannerView.setUserSettings(this.settings);
        return null;
    }
}
