/*
 * A ViewPager whose two constructors only pass their arguments on, adding no paging behaviour.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
