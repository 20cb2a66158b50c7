/*
 * Callback that reports a loaded ad together with its banner view and response.
 */
package com.smaato.soma;

public interface AdLoadCallback {
    void onAdLoaded(BannerAdView bannerAdView, AdResponse adResponse);
}
