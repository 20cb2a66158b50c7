/*
 * Scales progress down from startingScale to 0 while moving the circle back through moveToStart,
 * e.g. startingScale 0.8 at time 0.5 sets 0.4.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressArrowAnimation extends Animation {
    final SwipyRefreshLayout layout;

    ProgressArrowAnimation(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void applyTransformation(float interpolatedTime, Transformation t) {
        this.layout.setAnimationProgress(this.layout.startingScale + (-this.layout.startingScale * interpolatedTime));
        this.layout.moveToStart(interpolatedTime);
    }
}
