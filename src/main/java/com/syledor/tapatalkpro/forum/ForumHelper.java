package com.syledor.tapatalkpro.forum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.byo.ByoColors;
import com.syledor.tapatalkpro.util.tk.ThemeColors;

/**
 * The forum's colours as the screens use them: the brand colour (byo_theme_color), a darker
 * shade of it, and icons and buttons drawn in them. Icons on the toolbar are tinted to stand out
 * from its colour.
 */
public final class ForumHelper {
    private static final ForumHelper INSTANCE = new ForumHelper();

    private ForumHelper() {
    }

    public static ForumHelper getInstance() {
        return INSTANCE;
    }

    public int getForumColor(Context context) {
        return ByoColors.getThemeColor(context);
    }

    public int getForumDarkColor(Context context) {
        return ThemeColors.adjustColor(getForumColor(context));
    }

    public int getThemeColor(Context context) {
        return getForumColor(context);
    }

    public int getTextColor(Context context) {
        return getForumColor(context);
    }

    public int getUsernameColor(Context context) {
        return getForumColor(context);
    }

    public int getButtonColor(Context context) {
        return getForumColor(context);
    }

    /** The brand colour is always set for this forum, so the default colour is never used. */
    public boolean usesDefaultColor(Context context) {
        return false;
    }

    public boolean isLightToolbar(Context context) {
        int color = getForumColor(context);
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6;
    }

    public boolean isLightActionBar(Context context) {
        return isLightToolbar(context);
    }

    /** The icon tinted to stand out on the toolbar: dark on a light toolbar, else white. */
    public Drawable getTintedDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(isLightToolbar(context) ? Color.DKGRAY : Color.WHITE, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public Drawable getMenuIcon(Context context, int drawableId) {
        return getTintedDrawable(context, drawableId);
    }

    public void tintMenuItem(Activity activity, int itemId) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        Toolbar toolbar = ((BaseActivity) activity).getToolbar();
        MenuItem item = toolbar == null ? null : toolbar.getMenu().findItem(itemId);
        if (item != null && item.getIcon() != null) {
            item.getIcon().mutate().setColorFilter(isLightToolbar(activity) ? Color.DKGRAY : Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    /** A button in the forum's colour; rounded gives it rounded corners. */
    public GradientDrawable getButtonBackground(Context context, boolean rounded) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getButtonColor(context));
        drawable.setCornerRadius(rounded ? 8 * context.getResources().getDisplayMetrics().density : 0);
        return drawable;
    }

    public GradientDrawable getButtonDrawable(Context context) {
        return getButtonBackground(context, true);
    }

    public Drawable getActionButtonDrawable(Context context, boolean rounded) {
        return getButtonBackground(context, rounded);
    }

    public Drawable getJoinButtonDrawable(Context context) {
        return getButtonBackground(context, true);
    }

    public Drawable getShareButtonBackground(Context context) {
        return getButtonBackground(context, false);
    }
}
