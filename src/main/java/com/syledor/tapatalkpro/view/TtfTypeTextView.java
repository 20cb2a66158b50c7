package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Text view of the app's lists; can draw itself on a rounded, filled background (tag chips).
 */
public class TtfTypeTextView extends BaseTextView {
    public TtfTypeTextView(Context context) {
        super(context);
    }

    public TtfTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TtfTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRoundBackground(int radiusPx, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radiusPx);
        background.setColor(color);
        setBackgroundDrawable(background);
    }
}
