/*
 * Lowers the layout's animation progress from 1 to 0, the reverse of ProgressAnimation, e.g. time
 * 0.25 sets progress 0.75.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class InverseProgressAnimation extends Animation {
    final SwipyRefreshLayout layout;

    InverseProgressAnimation(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void applyTransformation(float interpolatedTime, Transformation t) {
        this.layout.setAnimationProgress(1.0f - interpolatedTime);
    }
}
