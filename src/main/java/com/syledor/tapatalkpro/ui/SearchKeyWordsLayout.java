/*
 * Places children left to right and starts a new row when a child would reach the width limit.
 * onMeasure computes each child's rectangle and stores it in childBounds, keyed by the view.
 * onLayout only applies the stored rectangles, so it depends on a measure pass having run first.
 * The SearchKeyWordsCounters fields start, end, cursor and length hold left, top, right and
 * bottom.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;

public class SearchKeyWordsLayout extends RelativeLayout {

    int left;
    int right;
    int top;
    int bottom;
    Hashtable<View, SearchKeyWordsCounters> childBounds;
    public SearchKeyWordsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        childBounds = new Hashtable<View, SearchKeyWordsCounters>();
    }

    /**
     * Adds the measured widths of the count children just before index offset, recursing once per
     * child; count 0 returns 0. For example, count 2 with offset 5 adds the widths of children 4
     * and 3.
     */
    private int sumChildWidths(int count, int offset){
        if(count > 0){
            View child = getChildAt(offset - 1);
            return child.getMeasuredWidth() + sumChildWidths(count -1, offset - 1);
        }else{
            return 0;
        }
    }

    protected void onLayout(boolean bld, int left, int top, int right, int bottom){
        int cc = getChildCount();
        for(int i = 0; i < cc; i++){
            View child = getChildAt(i);
            SearchKeyWordsCounters childBound = childBounds.get(child);
            if (childBound != null) {
                child.layout(childBound.start, childBound.end, childBound.cursor, childBound.length);
            }
        }


    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
        int cc = getChildCount();
        for(int i = 0, rowOffset = 0; i < cc; i++){
            SearchKeyWordsCounters childBound = new SearchKeyWordsCounters(this);
            View child = getChildAt(i);
            // Child i has i - rowOffset children ahead of it in its row, so their total width is
            // its left edge.
            left =  sumChildWidths(i - rowOffset, i);
            right = left + child.getMeasuredWidth() ;
            // For example, with widths 100, 120 and 90 and maxWidth 300, the third child gets left
            // 220 and right 310. That is at least 300, so rowOffset becomes 2, the sum covers zero
            // children, and the child moves to left 0 on the next row.
            if(right >= maxWidth) {
                rowOffset = i;
                left = sumChildWidths(i - rowOffset, i);
                right = left + child.getMeasuredWidth() ;
                // Each new row starts 2 px higher than the wrapping child's height, so rows
                // overlap slightly.
                top += getChildAt(i).getMeasuredHeight() - 2;
            }
            bottom = top + child.getMeasuredHeight();
            childBound.start = left;
            childBound.end = top;
            childBound.cursor = right;
            childBound.length = bottom;
            childBounds.put(child, childBound);
        }
        // The height is raised to reach the last row's bottom, while resolveSize still respects
        // the parent's height spec.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(Math.max(getMeasuredHeight(), bottom), heightMeasureSpec));
    }

}
