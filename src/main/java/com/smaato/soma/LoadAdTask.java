/*
 * Task that passes the load callback to the handleEvent of whichever inner web view is current;
 * BannerView.loadAd runs it.
 */
package com.smaato.soma;

final class LoadAdTask extends SafeTask {
    final BannerView banner;
    final AdLoadCallback listener;

    LoadAdTask(BannerView bannerView, AdLoadCallback adLoadCallback) {
        this.banner = bannerView;
        this.listener = adLoadCallback;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.banner.bannerView.handleEvent(this.listener);
        return null;
    }
}
