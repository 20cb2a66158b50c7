/*
 * Sets the design-library button's background tint and ripple colour from plain colours or colour
 * resources. Each setter stores its value so that the getters can report it back.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * Design-library floating action button with separate normal and pressed colours.
 */
public class FloatingActionButton extends android.support.design.widget.FloatingActionButton {
    private int colorNormal;
    private int colorPressed;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        // The normal colour becomes a single-colour tint list, so the button shows it in every
        // state.
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        setRippleColor(color);
    }

    public void setColorNormalResId(int colorRes) {
        setColorNormal(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setColorPressedResId(int colorRes) {
        setColorPressed(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Returns 0 until a setter has run; a colour the button got from XML is not reflected here.
     */
    public int getColorNormal() {
        return colorNormal;
    }

    public int getColorPressed() {
        return colorPressed;
    }
}
