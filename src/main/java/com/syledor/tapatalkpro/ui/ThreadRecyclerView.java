/*
 * A RecyclerView that changes two scrolling behaviors. Whether it can scroll up is judged by the
 * first item's top edge. Children tagged "preventautoscroll" (compared case-insensitively) cannot
 * make the list scroll to them, either by taking focus or by asking for a rectangle on screen.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ThreadRecyclerView extends RecyclerView {
    public ThreadRecyclerView(Context context) {
        super(context);
    }

    public ThreadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A layout manager must be set. When item 0 is laid out, the list can scroll up only if
        // its top is not 0: a top of -20 gives true, and a top of 0 gives false. If item 0 is not
        // laid out, the default check is used.
        if (direction == -1 && getLayoutManager().findViewByPosition(0) != null) {
            return getLayoutManager().findViewByPosition(0).getTop()
                    != 0;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Returning without calling super skips the parent's handling that would scroll to the
        // focused child.
        if (child.getTag() != null && child.getTag().toString().equalsIgnoreCase("preventautoscroll")) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (child.getTag() != null && child.getTag().toString().equalsIgnoreCase("preventautoscroll")) {
            // false tells the caller that no scroll took place.
            return false;
        }
        return super.requestChildRectangleOnScreen(child, rect, immediate);
    }
}
