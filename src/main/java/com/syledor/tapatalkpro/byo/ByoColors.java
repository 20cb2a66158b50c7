package com.syledor.tapatalkpro.byo;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.tapatalk.outlawstarnexus.R;

/**
 * The branded app's colours.
 */
public final class ByoColors {
    /** The brand colour, used for bars, buttons and notifications. */
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.byo_theme_color);
    }
}
