/*
 * Picks the light or the dark colour resource by ThemeSettings.isLightTheme and returns its colour
 * value through ContextCompat. getThemeColor does the work, and resolve and resolveColor are other
 * names for it that give identical results.
 */
package com.syledor.tapatalkpro.util.tk;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syledor.tapatalkpro.settings.ThemeSettings;

/**
 * Resolves one of two colour resources by the current theme into a colour value.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getThemeColor(Context context, int lightColorRes, int darkColorRes) {
        return ContextCompat.getColor(context, ThemeSettings.isLightTheme(context) ? lightColorRes : darkColorRes);
    }

    public static int resolve(Context context, int lightColorRes, int darkColorRes) {
        return getThemeColor(context, lightColorRes, darkColorRes);
    }

    public static int resolveColor(Context context, int lightColorRes, int darkColorRes) {
        return getThemeColor(context, lightColorRes, darkColorRes);
    }
}
