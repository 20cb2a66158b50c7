/*
 * Raises the layout's animation progress in step with time, from 0 at the start to 1 at the end.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation {
    final SwipyRefreshLayout layout;

    ProgressAnimation(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void applyTransformation(float interpolatedTime, Transformation t) {
        this.layout.setAnimationProgress(interpolatedTime);
    }
}
