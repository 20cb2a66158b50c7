/*
 * Converts the banner's fixed height from density-independent units to pixels for the current
 * screen.
 */
package com.smaato.soma.internal.utilities;

import android.content.Context;

/**
 * Screen measures for banners: a banner is 50 dp high.
 */
public final class DisplayUtils {
    private static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public static DisplayUtils getInstance() {
        return INSTANCE;
    }

    public static int getBannerHeight(Context context) {
        // Adding 0.5 before truncating rounds to nearest: at density 2.625, 131.25 becomes 131.75,
        // which truncates to 131.
        return (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
