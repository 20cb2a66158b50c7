/*
 * When its animation ends, starts the layout's scale-down animation with no listener, but only if
 * the layout's scale flag is false.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {
    final SwipyRefreshLayout layout;

    ResetAnimationListener(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if (!this.layout.scale) {
            this.layout.startScaleDownAnimation(null);
        }
    }
}
