/*
 * Receives success and failure notices; PresenterCallbacks calls onAdFailed on failure and on
 * timeout.
 */
package com.smaato.soma;

public interface BannerStateListener {
    void onAdFailed();

    void onAdLoaded();
}
