/*
 * Finishes the layout's show or hide animation, depending on whether the layout is refreshing.
 * While refreshing, it makes the drawable opaque, starts it and may notify the listener. Otherwise
 * it stops the drawable, hides the circle, and resets its alpha and then either its scale or its
 * offset.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.View;
import android.view.animation.Animation;

final class RefreshEndAnimationListener implements Animation.AnimationListener {
    final SwipyRefreshLayout layout;

    RefreshEndAnimationListener(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.layout.refreshing) {
            this.layout.progressDrawable.setAlpha(255);
            this.layout.progressDrawable.start();
            // onRefresh fires only when notifyListener is set and a listener exists, but the
            // drawable starts either way.
            if (this.layout.notifyListener && this.layout.listener != null) {
                this.layout.listener.onRefresh(this.layout.direction);
            }
        } else {
            this.layout.progressDrawable.stop();
            this.layout.circleView.setVisibility(View.GONE);
            this.layout.setColorViewAlpha(255);
            if (this.layout.scale) {
                this.layout.setAnimationProgress(0.0f);
            } else {
                this.layout.setTargetOffsetTopAndBottom(this.layout.originalOffsetTop - this.layout.currentTargetOffsetTop, true);
            }
        }
        // Records the circle's final top on both paths, so later offsets are computed from where
        // it ended.
        this.layout.currentTargetOffsetTop = this.layout.circleView.getTop();
    }
}
