/*
 * Passes the animation's interpolated time straight to the layout's moveToStart and changes
 * nothing else itself.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ArrowAnimation extends Animation {
    final SwipyRefreshLayout layout;

    ArrowAnimation(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void applyTransformation(float interpolatedTime, Transformation t) {
        this.layout.moveToStart(interpolatedTime);
    }
}
