/*
 * Marker passed to DebugLog when destroy rebuilds the banner's child views.
 */
package com.smaato.soma;

final class RebuildLogger {
    final BannerView banner;

    RebuildLogger(BannerView bannerView) {
        this.banner = bannerView;
    }
}
