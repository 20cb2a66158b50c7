/*
 * Task that hands the given ad settings, unchanged, to whichever inner web view is current when it
 * runs.
 */
package com.smaato.soma;

final class SetAdSettingsTask extends SafeTask {
    final AdRequestSettings adSettings;
    final BannerView banner;

    SetAdSettingsTask(BannerView bannerView, AdRequestSettings adRequestSettings) {
        this.banner = bannerView;
        this.adSettings = adRequestSettings;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.banner.bannerView.setAdSettings(this.adSettings);
        return null;
    }
}
