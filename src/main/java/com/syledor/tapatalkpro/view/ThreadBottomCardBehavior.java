package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior of a thread's bottom bar: it slides out while the list scrolls down and back in while
 * it scrolls up, unless auto hide is switched off (the bar then stays shown).
 */
public class ThreadBottomCardBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean autoHide = true;

    public ThreadBottomCardBehavior() {
    }

    public ThreadBottomCardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableAutoHideAndShowWhenScroll(boolean enable) {
        autoHide = enable;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        if (!autoHide) {
            child.setTranslationY(0);
            return;
        }
        float y = child.getTranslationY() + dy;
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), y)));
    }
}
