/*
 * Task that passes the location-update flag, fixed at construction, to the inner web view that is
 * current when it runs.
 */
package com.smaato.soma;

final class LocationUpdateTask extends SafeTask {
    final BannerView banner;
    final boolean enabled;

    LocationUpdateTask(BannerView bannerView, boolean z) {
        this.banner = bannerView;
        this.enabled = z;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.banner.bannerView.setLocationUpdateEnabled(this.enabled);
        return null;
    }
}
