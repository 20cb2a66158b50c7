/*
 * Static helpers that choose colours, drawables and styles for the light or dark theme reported by
 * ThemeSettings, and apply them to activities, action bars, buttons, floating buttons and text.
 * Many methods choose with pickByTheme, and those given a BaseActivity2 take forum colours from
 * ForumHelper instead of fixed resources. Button state lists are built by buildStateList from
 * three createButtonDrawable calls. The one-line methods near the end forward to the fuller
 * methods under other names.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.activity.forum.profile.ImageViewFullScreenActivity;
import com.syledor.tapatalkpro.byo.ByoColors;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.view.FloatingActionMenu;
import com.syledor.tools.SyledorGalleryActivity;
import com.syledor.tools.gallery.TKGalleryActivity;
import com.tapatalk.outlawstarnexus.R;

public final class ThemeColorUtils {


    /**
     * Delegates to ByoColors; BadgeDrawable uses it for its outline and text.
     */
    public static int getThemeColor(Context mContext) {
        return ByoColors.getThemeColor(mContext);
    }


    /**
     * colorId is a colour resource resolved here, and radius goes straight to setCornerRadius,
     * which takes pixels.
     */
    public static Drawable createCornerDrawable(Context context, @ColorRes int colorId, int radius) {

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(ContextCompat.getColor(context, colorId));
        return shape;
    }

    /**
     * colorId holds a colour int here, per its annotation. Before Lollipop the result is a flat
     * rectangle without corners. From Lollipop on, the rounded shape resource is tinted with
     * SRC_IN, which keeps the shape's outline and replaces its colour.
     */
    public static Drawable createButtonDrawable(Context context, @ColorInt int colorId, boolean isMultipleBtn) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new ColorDrawable(colorId);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, isMultipleBtn ? R.drawable.bg_rectangle_corner_large_btn : R.drawable.bg_rectangle_corner_btn);
            drawable.setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
            return drawable;
        }
    }

    public static StateListDrawable createButtonStateList(Context context, @ColorInt int colorId) {
        return buildStateList(context, colorId, false);
    }

    /**
     * Returns light or dark unchanged, so it works for resource ids, colour ints or any object;
     * the caller evaluates both arguments either way.
     */
    public static <T> T pickByTheme(Context context, T light, T dark) {
        return ThemeSettings.isLightTheme(context) ? light : dark;
    }

    /**
     * The two resources are chosen by theme, resolved to a colour and wrapped by buildColorHtml.
     */
    public static String buildThemedHtml(Context context, String str, @ColorRes int lightColorRes, @ColorRes int darkColorRes, boolean isBold) {
        int des = pickByTheme(context, lightColorRes, darkColorRes);
        int color = context.getResources().getColor(des);
        return buildColorHtml(str, color, isBold);

    }

    public static String buildColorHtml(String str, @ColorInt int color, boolean isBold) {
        // Example: 0xFF3366CC becomes "ff3366cc", and dropping its two alpha digits gives #3366cc.
        // Strings shorter than eight digits, which come from an alpha below 0x10, are kept whole.
        String colorStr = Integer.toHexString(color);
        if (colorStr.length() == 8) {
            colorStr = colorStr.substring(2);
        }
        return "<font color = " + "#" + colorStr + ">" + (isBold ? "<b>" : "") + str + (isBold ? "</b>" : "") + "</font>";
    }


    public static void applyOnboardingTheme(Activity activity) {
        // Like any setTheme call, this takes effect only before the activity's views are inflated.
        activity.setTheme(R.style.TkOnboardingGreyStyle);
    }

    /**
     * Both colours are resolved before the theme is checked, and only the chosen one is applied.
     */
    public static void setViewBackgroundByTheme(Activity activity, View view) {
        view.setBackgroundColor(pickByTheme(activity, activity.getResources().getColor(R.color.blue_dff1fa), activity.getResources().getColor(R.color.background_black_383e43)));
    }

    public static void setStatusBarColor2(Activity activity, boolean isHistory) {
        // On API 21 and later the status bar becomes transparent; older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    public static void setCheckBoxTextColor(Activity activity, CheckBox checkbox) {
        checkbox.setTextColor(ThemeSettings.isLightTheme(activity) ? activity.getResources().getColor(R.color.all_black) : activity.getResources().getColor(R.color.all_white));
    }

    public static void applyTextColor(Context context, TextView textView) {
        // Any exception is swallowed, leaving the text colour unchanged.
        try {
            int defaultColor = context instanceof BaseActivity2 ? ForumHelper.getInstance().getForumColor((BaseActivity2) context) : context.getResources().getColor(R.color.text_orange);
            textView.setTextColor(defaultColor);
        } catch (Exception e) {
        }
    }

    public static void applyTextStyle(Context context, TextView textView, boolean isB) {
        // isB selects text_black_3b when true and all_white otherwise; bold is applied either way.
        int id = isB ? R.color.text_black_3b : R.color.all_white;
        textView.setTextColor(ActivityCompat.getColor(context, id));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Background and ripple swap colours by theme. In light theme the background takes the forum
     * colour and the ripple its dark variant, and the reverse holds in dark theme; other contexts
     * use two fixed resources the same way.
     */
    public static void applyFabColors(Context context, FloatingActionButton view) {
        int color, color2;
        if (context instanceof BaseActivity2) {
            color = pickByTheme(context,
                    ForumHelper.getInstance().getForumColor((BaseActivity2) context),
                    ForumHelper.getInstance().getForumDarkColor((BaseActivity2) context));
            view.setBackgroundTintList(ColorStateList.valueOf(color));
            color2 = pickByTheme(context,
                    ForumHelper.getInstance().getForumDarkColor((BaseActivity2) context),
                    ForumHelper.getInstance().getForumColor((BaseActivity2) context));
            view.setRippleColor(color2);
        } else {
            color = ContextCompat.getColor(context, pickByTheme(context,
                    R.color.text_blue_14B6DA, R.color.accent_dark));
            view.setBackgroundTintList(ColorStateList.valueOf(color));
            color2 = ContextCompat.getColor(context, pickByTheme(context,
                    R.color.accent_dark, R.color.text_blue_14B6DA));
            view.setRippleColor(color2);
        }

    }

    public static void applyFabColorsCustom(Context context, com.syledor.tapatalkpro.view.FloatingActionButton view) {
        int color, color2;
        if (context instanceof BaseActivity2) {
            color = pickByTheme(context,
                    ForumHelper.getInstance().getForumColor((BaseActivity2) context),
                    ForumHelper.getInstance().getForumDarkColor((BaseActivity2) context));
            view.setColorNormal(color);
            color2 = pickByTheme(context,
                    ForumHelper.getInstance().getForumDarkColor((BaseActivity2) context),
                    ForumHelper.getInstance().getForumColor((BaseActivity2) context));

            view.setColorPressed(color2);
            view.setColorPressed(color2);


        } else {
            // Here pickByTheme returns resource ids, so the ResId setters are used, while the
            // BaseActivity2 branch passes colour ints.
            color = pickByTheme(context,
                    R.color.text_blue_14B6DA, R.color.accent_dark);
            view.setColorNormalResId(color);
            color2 = pickByTheme(context,
                    R.color.accent_dark, R.color.text_blue_14B6DA);
            view.setColorPressedResId(color2);
            view.setColorPressedResId(color2);
        }

    }

    public static void applyFabMenuColors(Context context, FloatingActionMenu fabMenu) {
        // Normal and pressed use the same resource, so pressing keeps the button's colour; the
        // menu background is set only in dark theme.
        int color1 = pickByTheme(context, R.color.text_blue_14B6DA, R.color.accent_dark);
        fabMenu.setMenuButtonColorNormalResId(color1);
        fabMenu.setMenuButtonColorPressedResId(color1);

        if (!ThemeSettings.isLightTheme(context)) {
            fabMenu.setBgColor(context.getResources().getColor(R.color.composebtn_bg));
        }
    }

    /**
     * The theme check uses the view's own context.
     */
    public static void setBackgroundByTheme(View view, @DrawableRes int lightResId, @DrawableRes int darkResId) {
        view.setBackgroundResource(ThemeSettings.isLightTheme(view.getContext()) ? lightResId : darkResId);
    }

    public static void applyActivityTheme(Activity activity) {

        try {
            if (ThemeSettings.isLightTheme(activity)) {
                // Image viewer and gallery activities get the black style even in light theme, and
                // setTheme failures are printed, not thrown.
                if ((activity instanceof SyledorGalleryActivity) || (activity instanceof ImageViewFullScreenActivity) || (activity instanceof PreviewImageActivity) || (activity instanceof TKGalleryActivity)) {
                    activity.setTheme(R.style.TkBlackStyle);
                } else {
                    activity.setTheme(R.style.TkLightStyle);
                }
            } else {
                activity.setTheme(R.style.TkBlackStyle);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public static void applyActionBarColor(Activity activity) {
        ColorDrawable colorDrawable = null;
        if (ThemeSettings.isLightTheme(activity)) {
            colorDrawable = new ColorDrawable(
                    activity.getResources().getColor(R.color.orange_e064));
        } else {
            colorDrawable = new ColorDrawable(activity.getResources()
                    .getColor(R.color.text_black));
        }
        // The target is chosen by type in this order: a BaseActivity toolbar, then an AppCompat
        // support action bar, then the framework action bar. A missing bar means no change.
        if (activity instanceof BaseActivity) {
            Toolbar bar = ((BaseActivity)activity).getToolbar();
            if(bar != null)
                StringUtils.setToolbarBackground(bar, colorDrawable);
        } else if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity)
                    .getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        } else {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }
    }



    public static @ColorInt
    int getThemeGrayColor(Context context) {
        return ContextCompat.getColor(context, pickByTheme(context, R.color.background_gray_l, R.color.background_gray_d));
    }

    public static @ColorInt
    int getThemeWhiteColor(Context context) {
        return ContextCompat.getColor(context, pickByTheme(context, R.color.background_white_l, R.color.background_white_d));
    }

    /**
     * Gives the same result as pickIntByTheme, returning the chosen int unchanged whether it is a
     * resource id or a colour.
     */
    public static int pickIntForTheme(Context context, int light, int dark) {
        return ThemeSettings.isLightTheme(context) ? light : dark;
    }

    public static int pickIntByTheme(Context context, int light, int dark) {
        return ThemeSettings.isLightTheme(context) ? light : dark;
    }

    public static StateListDrawable createDefaultButtonStateList(Context context) {
        int color;
        if (context instanceof BaseActivity2) {
            // A forum with its own colour uses its button colour; default-coloured forums and
            // other contexts use tapa_btn_normal.
            if (!ForumHelper.getInstance().usesDefaultColor((BaseActivity2) context)) {
                color = ForumHelper.getInstance().getButtonColor((BaseActivity2) context);
            } else {
                color = ContextCompat.getColor(context, R.color.tapa_btn_normal);
            }
        } else {
            color = ContextCompat.getColor(context, R.color.tapa_btn_normal);
        }
        return buildStateList(context, color, false);
    }

    private static StateListDrawable buildStateList(Context context, @ColorInt int color, boolean isMultipleBtn) {
        Drawable normalDrawable = createButtonDrawable(context, color, isMultipleBtn);
        // Pressed and disabled shades come from StringUtils.blendColor with the factors shown,
        // each as its own drawable instance.
        Drawable pressedDrawable = createButtonDrawable(context, StringUtils.blendColor(Color.TRANSPARENT, color, 0.8f), isMultipleBtn);
        Drawable disabledDrawable = createButtonDrawable(context, StringUtils.blendColor(0xFFFFFF, color, 0.4f), isMultipleBtn);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The three state sets are exclusive and together cover every enabled and pressed
        // combination, so exactly one drawable matches any state.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);

        return stateListDrawable;
    }

    public static int[] getRefreshColors() {
        // These are colour resource ids, not colour ints, so callers must resolve them;
        // getProgressColors returns the same ids in a new array.
        return new int[]{ android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light};
    }

    public static int[] getProgressColors() {
        return new int[]{ android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light};
    }

    // Names that callers use for the methods above.
    public static void applyTheme(Activity activity) { applyActivityTheme(activity); }
    public static int pickResource(Context context, int light, int dark) { return pickIntByTheme(context, light, dark); }
    public static int getThemedResource(Context context, int light, int dark) { return pickIntByTheme(context, light, dark); }
    public static int getColorResId(Context context, int light, int dark) { return pickIntByTheme(context, light, dark); }
    public static int[] getColorSchemeResources() { return getRefreshColors(); }
    /**
     * Targets the support design FloatingActionButton, not the app's own FloatingActionButton
     * type.
     */
    public static void tintFab(Context context, FloatingActionButton view) { applyFabColors(context, view); }
    public static void tintCheckBox(Activity activity, CheckBox checkbox) { setCheckBoxTextColor(activity, checkbox); }
    public static void applyTKLightTheme(Activity activity, View view) { setViewBackgroundByTheme(activity, view); }
    public static int getBackgroundColor(Context context) { return getThemeWhiteColor(context); }

    static private ColorDrawable placeholderDrawable;
    static private String cachedString;

}
