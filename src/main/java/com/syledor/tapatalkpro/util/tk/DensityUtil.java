package com.syledor.tapatalkpro.util.tk;

import android.content.Context;

/**
 * Second name of DensityUtils used by some callers.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
