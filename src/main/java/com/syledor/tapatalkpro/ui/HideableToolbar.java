package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh pieces of the screens whose toolbar hides on scroll.
 */
public final class HideableToolbar {
    private HideableToolbar() {
    }

    /** Asked whether the list inside can still scroll up; implementers answer one of the two names. */
    public interface CanChildScrollUpCallback {
        default boolean canChildScrollUp() {
            return canScrollUp();
        }

        default boolean canScrollUp() {
            return canChildScrollUp();
        }
    }

    /** SwipeRefreshLayout whose "can the child scroll up" answer comes from a callback. */
    public static class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
        private CanChildScrollUpCallback callback;

        public MultiSwipeRefreshLayout(Context context) {
            super(context);
        }

        public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCanChildScrollUp(CanChildScrollUpCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean canChildScrollUp() {
            return callback != null ? callback.canChildScrollUp() : super.canChildScrollUp();
        }
    }
}
