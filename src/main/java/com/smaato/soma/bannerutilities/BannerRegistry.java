/*
 * One shared instance maps each banner view to the package it shows, so a lookup by view never
 * keeps that view alive.
 */
package com.smaato.soma.bannerutilities;

import com.smaato.soma.AdViewBase;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The package each loaded banner shows; banners are held weakly.
 */
public final class BannerRegistry {
    private static final BannerRegistry INSTANCE = new BannerRegistry();
    private final Map<AdViewBase, BannerPackage> banners = new WeakHashMap<>();

    private BannerRegistry() {
    }

    public static BannerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so calls from several threads don't corrupt the map; a second call for the same
     * view replaces its package.
     */
    public synchronized void registerBanner(BannerPackage bannerPackage, AdViewBase view) {
        banners.put(view, bannerPackage);
    }
}
