/*
 * Task that installs the given BannerStateListener, captured at construction, on whichever inner
 * web view is current when it runs.
 */
package com.smaato.soma;

final class SetBannerStateListenerTask extends SafeTask {
    final BannerView banner;
    final BannerStateListener bannerStateListener;

    SetBannerStateListenerTask(BannerView bannerView, BannerStateListener bannerStateListener) {
        this.banner = bannerView;
        this.bannerStateListener = bannerStateListener;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.banner.bannerView.setBannerStateListener(this.bannerStateListener);
        return null;
    }
}
