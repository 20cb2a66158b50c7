/*
 * Moves the layout's circle view from its start position toward the spinner's resting position as
 * the animation runs.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PositionAnimation extends Animation {
    final SwipyRefreshLayout layout;

    PositionAnimation(SwipyRefreshLayout layout) {
        this.layout = layout;
    }

    public final void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        // Picks the target top: the custom final offset if one is set; otherwise measured from the
        // bottom edge for BOTTOM, or from the original offset for any other direction.
        if (!this.layout.usingCustomStart) {
            switch (this.layout.direction) {
                case BOTTOM:
                    targetTop = this.layout.getMeasuredHeight() - ((int) this.layout.spinnerFinalOffset);
                    break;
                default:
                    targetTop = (int) (this.layout.spinnerFinalOffset - Math.abs(this.layout.originalOffsetTop));
                    break;
            }
        } else {
            targetTop = (int) this.layout.spinnerFinalOffset;
        }
        // The offset is relative to the circle's current top, so each frame moves only the
        // remaining distance, e.g. from 0 toward a target of 64 at time 0.5, with the top at 20,
        // moves 12.
        int i = (this.layout.from + ((int) (((float) (targetTop - this.layout.from)) * interpolatedTime))) - this.layout.circleView.getTop();
        this.layout.setTargetOffsetTopAndBottom(i, false);
    }
}
