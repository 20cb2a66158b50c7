/*
 * Passes all three constructors straight to AppCompatTextView and adds no behaviour, so the view
 * can be made in code or inflated from XML, with or without a style attribute.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Base of the app's text views.
 */
public class BaseTextView extends AppCompatTextView {
    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
