/*
 * Task that returns the current inner web view's user settings for BannerView.getUserSettings.
 */
package com.smaato.soma;

final class GetUserSettingsTask extends SafeTask {
    final BannerView banner;

    GetUserSettingsTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        return this.banner.bannerView.getUserSettings();
    }
}
