package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that swallows the "inconsistency detected" crash RecyclerView throws when
 * the adapter changes during a layout pass; the next layout repairs the list.
 */
public class CustomizeLinearLayoutManager extends LinearLayoutManager {

    public CustomizeLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomizeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
