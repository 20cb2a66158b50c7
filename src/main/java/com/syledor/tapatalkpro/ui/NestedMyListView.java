package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes part in nested scrolling, so a coordinator parent sees its scrolls.
 */
public class NestedMyListView extends ListView {
    public NestedMyListView(Context context) {
        this(context, null);
    }

    public NestedMyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedMyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
