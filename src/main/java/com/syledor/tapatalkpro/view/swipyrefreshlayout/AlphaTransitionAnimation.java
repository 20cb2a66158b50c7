/*
 * Fades the alpha of the layout's progress drawable in a straight line from one value to another
 * as the animation runs.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class AlphaTransitionAnimation extends Animation {
    final SwipyRefreshLayout layout;
    final int toAlpha;
    final int fromAlpha;

    AlphaTransitionAnimation(SwipyRefreshLayout layout, int fromAlpha, int toAlpha) {
        this.layout = layout;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, from 76 to 255 at time 0.5 gives 76 + 0.5 × 179 = 165.5, which the int cast
        // truncates to 165.
        this.layout.progressDrawable.setAlpha((int) (((float) this.fromAlpha) + (interpolatedTime * ((float) (this.toAlpha - this.fromAlpha)))));
    }
}
