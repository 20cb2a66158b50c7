/*
 * A LinearLayout that, after collapse() is called, caps its measured height at
 * maxHeightWhenCollapsing. The cap applies only when the content is taller than the cap plus a
 * dimension margin. The three-argument constructor, also used by the two-argument one, sets the
 * cap to the screen length minus the action bar height and 130 dp. The one-argument constructor
 * leaves it at 0, which disables capping until setMaxHeightWhenCollapsing gives a positive value.
 * Each measure pass reports whether the cap was applied to the ToggleListener.
 */
package com.syledor.tapatalkpro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * A {@link LinearLayout} which may be collapsed.
 * The collapsed height is related with the orientation of the screen.
 *
 */
public class TKCollapsingableLinearLayout extends LinearLayout {

    /** whether this layout can be collapsed or not. */
    private boolean collapsingEnabled = false;
    /**
     * the layout height when collapsing;
     * don't set this layout to collapse, before this member is initialized.
     */
    private int maxHeightWhenCollapsing;
    /**
     * Result of the latest measure pass; true only when the height was actually capped.
     */
    private boolean collapsed;
    private ToggleListener collapsingListener;

    public TKCollapsingableLinearLayout(Context context) {
        super(context);
        collapsingEnabled = false;
    }

    public TKCollapsingableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKCollapsingableLinearLayout(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsingEnabled = false;

        // Requires the context to be an Activity, because the cast fails otherwise.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);
        // If the action bar size can't be resolved or the lookup throws, this stays 0 and the cap
        // is the full screen length.
        int deviation = 0;
        try {
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                // For example, a 56 dp action bar on a 3x screen gives 168 px. Adding 54 + 32 + 44
                // = 130 dp, which is 390 px, makes deviation 558 px.
                deviation = TypedValue.complexToDimensionPixelSize(
                        tv.data, getResources().getDisplayMetrics()) +
                        StringUtils.dip2px(context, 54) +
                        StringUtils.dip2px(context, 32) +
                        StringUtils.dip2px(context, 44);
            }
        } catch (Exception e) {}
        // Uses heightPixels in portrait and widthPixels otherwise. Orientation is read once here
        // and not updated later.
        maxHeightWhenCollapsing = (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT
                ? metrics.heightPixels
                : metrics.widthPixels) - deviation;
    }

    /**
     * Requests a layout only when the flag actually changes, so repeated calls cost nothing.
     */
    public final void collapse() {
        if (!collapsingEnabled) {
            collapsingEnabled = true;
            requestLayout();
        }
    }

    public final void expand() {
        if (collapsingEnabled) {
            collapsingEnabled = false;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, with a cap of 1000 px and a margin of 40 px, content of 1030 px keeps its
        // full height, while content of 1100 px is cut to 1000 px.
        if (maxHeightWhenCollapsing > 0 && collapsingEnabled
                && (maxHeightWhenCollapsing +
                getResources().getDimensionPixelOffset(R.dimen.quote_code_deviation) < getMeasuredHeight())) {
            collapsed = true;
            setMeasuredDimension(getMeasuredWidth(), maxHeightWhenCollapsing);
        } else {
            collapsed = false;
        }
        if (collapsingListener != null) {
            // Called on every measure pass, not only when the state changes, so the listener may
            // get the same value many times.
            collapsingListener.onStateChanged(collapsed);
        }
    }

    /**
     * A value of 0 or less stops collapsing whatever collapse() set. No new layout is
     * requested here.
     */
    public void setMaxHeightWhenCollapsing(int maxHeightWhenCollapsing) {
        this.maxHeightWhenCollapsing = maxHeightWhenCollapsing;
    }

    public void setOnCollapsingListener(ToggleListener collapsingListener) {
        this.collapsingListener = collapsingListener;
    }
}
