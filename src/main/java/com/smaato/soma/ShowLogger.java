/*
 * Marker passed to DebugLog each time BannerView.show() is called.
 */
package com.smaato.soma;

final class ShowLogger {
    final BannerView banner;

    ShowLogger(BannerView bannerView) {
        this.banner = bannerView;
    }
}
