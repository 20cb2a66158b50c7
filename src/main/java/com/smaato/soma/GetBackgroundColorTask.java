/*
 * Task that returns the inner web view's background color, boxed as an Integer, for BannerView to
 * unbox.
 */
package com.smaato.soma;

final class GetBackgroundColorTask extends SafeTask {
    final BannerView banner;

    GetBackgroundColorTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        return Integer.valueOf(this.banner.bannerView.getBackgroundColor());
    }
}
