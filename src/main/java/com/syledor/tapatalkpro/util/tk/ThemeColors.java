package com.syledor.tapatalkpro.util.tk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.tapatalk.outlawstarnexus.R;

/**
 * Theme-dependent colours and tinted icons.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The paired shade of a colour: 20% darker (a colour and its ripple/section variant). */
    public static int adjustColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static int pickColor(Context context, int lightColorRes, int darkColorRes) {
        return ColorResolver.getThemeColor(context, lightColorRes, darkColorRes);
    }

    /** An icon tinted with the theme's icon colour (dark gray on light, white on dark). */
    public static Drawable getTintedDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context,
                ThemeSettings.isLightTheme(context) ? R.color.widgets_icon_light : R.color.widgets_icon_dark));
        return drawable;
    }
}
