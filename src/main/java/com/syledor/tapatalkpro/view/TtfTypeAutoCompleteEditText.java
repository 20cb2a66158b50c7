/*
 * AppCompat auto-complete text field whose constructors only pass their arguments to the parent,
 * so it can be built in code or inflated from XML with or without a default style.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Auto-complete input field of the app's forms.
 */
public class TtfTypeAutoCompleteEditText extends AppCompatAutoCompleteTextView {
    public TtfTypeAutoCompleteEditText(Context context) {
        super(context);
    }

    public TtfTypeAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TtfTypeAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
