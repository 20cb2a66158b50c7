/*
 * Hands out toolbar icons tinted by ForumHelper through one shared instance. getIcon only
 * delegates, so an unknown drawable comes back as null.
 */
package com.syledor.tapatalkpro.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Toolbar icons in the forum's theme (see ForumHelper.getTintedDrawable). */
public final class ThemeIconHelper {
    private static final ThemeIconHelper INSTANCE = new ThemeIconHelper();

    private ThemeIconHelper() {
    }

    public static ThemeIconHelper getInstance() {
        return INSTANCE;
    }

    public Drawable getIcon(Context context, int drawableId) {
        return ForumHelper.getInstance().getTintedDrawable(context, drawableId);
    }
}
