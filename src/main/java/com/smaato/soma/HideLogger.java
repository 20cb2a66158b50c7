/*
 * Marker passed to DebugLog each time BannerView.hide() is called.
 */
package com.smaato.soma;

final class HideLogger {
    final BannerView banner;

    HideLogger(BannerView bannerView) {
        this.banner = bannerView;
    }
}
