/*
 * Banner listener that can be released and can take a weakly held native ad.
 */
package com.smaato.soma;

import com.smaato.soma.nativead.NativeAd;

import java.lang.ref.WeakReference;

public interface BannerAdView extends AdListener {
    void release();

    void setNativeAd(WeakReference<NativeAd> weakReference);
}
