/*
 * An abstract FrameLayout base for tag views. The shorter constructors chain to the three-argument
 * one, and each subclass reports the InterestTag it shows through getInterestTag.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syledor.tapatalkpro.bean.InterestTag;

public abstract class TagView extends FrameLayout {
    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract InterestTag getInterestTag();
}
