/*
 * Mutable holder of ad request options, which BannerView hands to its inner AdWebView through
 * setAdSettings. Only the dimension and type setters reject null. The numeric and keyword setters
 * store any value as given, so zero or negative sizes and intervals pass through unchanged.
 */
package com.smaato.soma;

public final class AdRequestSettings {
    /**
     * Starts null, so getKeywords returns null until setKeywords is called, and null may be set
     * again later.
     */
    private String keywords;
    private AdType adType = AdType.ALL;
    /**
     * autoReloadEnabled, interstitial and animationEnabled have no setters here, so they always
     * keep these initial values.
     */
    private boolean autoReloadEnabled = true;
    private AdDimension adDimension = AdDimension.DEFAULT;
    /**
     * Width, height, refresh interval and cache timeout all start at zero and accept any value,
     * including negatives.
     */
    private int adWidth = 0;
    private int adHeight = 0;
    private long refreshInterval = 0;
    private long cacheTimeout = 0;
    private boolean interstitial = false;
    private boolean animationEnabled = true;

    public final void setAdWidth(int i) {
        this.adWidth = i;
    }

    public final void setRefreshInterval(long j) {
        this.refreshInterval = j;
    }

    public final void setAdDimension(AdDimension adDimension) {
        // Null is rejected and the field starts as DEFAULT, so getAdDimension never returns null;
        // setAdType keeps the same rule for adType.
        if (adDimension == null) {
            throw new IllegalArgumentException("adDimension must not be null");
        }
        this.adDimension = adDimension;
    }

    public final void setAdType(AdType adType) {
        if (adType == null) {
            throw new IllegalArgumentException("adType must not be null");
        }
        this.adType = adType;
    }

    public final void setKeywords(String str) {
        this.keywords = str;
    }

    public final boolean isInterstitial() {
        return this.interstitial;
    }

    public final long getRefreshInterval() {
        return this.refreshInterval;
    }

    public final void setAdHeight(int i) {
        this.adHeight = i;
    }

    public final void setCacheTimeout(long j) {
        this.cacheTimeout = j;
    }

    public final long getCacheTimeout() {
        return this.cacheTimeout;
    }

    @Deprecated
    public final AdType getAdType() {
        return this.adType;
    }

    public final AdDimension getAdDimension() {
        return this.adDimension;
    }

    public final int getAdWidth() {
        return this.adWidth;
    }

    public final int getAdHeight() {
        return this.adHeight;
    }

    public final boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    public final boolean isAutoReloadEnabled() {
        return this.autoReloadEnabled;
    }

    public final String getKeywords() {
        return this.keywords;
    }
}
