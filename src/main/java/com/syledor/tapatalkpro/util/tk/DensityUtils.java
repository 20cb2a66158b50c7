package com.syledor.tapatalkpro.util.tk;

import android.content.Context;

/**
 * dp to pixel conversion, rounded to the nearest pixel.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
