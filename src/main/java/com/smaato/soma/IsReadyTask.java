/*
 * Task that returns the inner web view's readiness, boxed as a Boolean, for BannerView.isReady.
 */
package com.smaato.soma;

final class IsReadyTask extends SafeTask {
    final BannerView banner;

    IsReadyTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        return Boolean.valueOf(this.banner.bannerView.isReady());
    }
}
