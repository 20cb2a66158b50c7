/*
 * Task that returns the current inner web view's ad settings for BannerView.getAdSettings.
 */
package com.smaato.soma;

final class GetAdSettingsTask extends SafeTask {
    final BannerView banner;

    GetAdSettingsTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        return this.banner.bannerView.getAdSettings();
    }
}
