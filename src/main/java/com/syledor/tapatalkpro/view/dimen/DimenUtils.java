package com.syledor.tapatalkpro.view.dimen;

import android.content.Context;

public final class DimenUtils {
    // Always converts 10dp; the second argument is not used.
    public static int tenDpToPx(Context context, float scale) {
        // With density 2.0 this returns 20; with 1.5 it returns 15.
        return Math.round(10.0f * context.getResources().getDisplayMetrics().density);
    }
}
