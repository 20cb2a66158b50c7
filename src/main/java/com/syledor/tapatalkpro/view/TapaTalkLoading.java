/*
 * Frame holding one indeterminate progress bar, centred, with 8 dp padding on every side. Style 1
 * picks the platform's small spinner and any other value picks the normal one.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A centred spinner, used as a full-screen loading view or as a list footer (style 1 = small).
 */
public class TapaTalkLoading extends FrameLayout {
    public TapaTalkLoading(Context context) {
        // Style 0 gives the normal-size spinner.
        this(context, 0);
    }

    public TapaTalkLoading(Context context, int style) {
        super(context);
        init(style);
    }

    public TapaTalkLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from XML, the view always gets the normal size.
        init(0);
    }

    private void init(int style) {
        ProgressBar bar = new ProgressBar(getContext(), null,
                style == 1 ? android.R.attr.progressBarStyleSmall : android.R.attr.progressBarStyle);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
