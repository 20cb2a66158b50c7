/*
 * Draws one-pixel, theme-colored lines between RecyclerView rows: getItemOffsets reserves a pixel
 * above each item, and onDrawOver paints into that gap.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created lazily on the first draw, because the theme color needs the parent's context; it is
     * reused after that.
     */
    Drawable divider = null;

    @Override
    public final void getItemOffsets(Rect outRect,
                                     View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves exactly the one pixel that onDrawOver fills, so the line sits in the gap
        // instead of over row content.
        outRect.top = 1;
    }

    // Draws a one pixel line above every visible child
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            divider = new ColorDrawable(parent.getResources().getColor(ThemeColorUtils.pickByTheme(
                    parent.getContext(), R.color.divider1_l, R.color.divider1_d)));
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Bounds run from one pixel above the child's top edge to that edge; a child whose top
            // is at 100 gets a line over y 99 to 100.
            divider.setBounds(child.getLeft(), child.getTop() - 1, child.getRight(), child.getTop());
            divider.draw(c);
        }
    }

}
