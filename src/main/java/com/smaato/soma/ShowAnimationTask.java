/*
 * Moves the banner over 100 ms from 20 pixels above targetY down to targetY, settling the
 * overshoot left by ShowTask. For example, a targetY of 1650 animates from 1630 to 1650.
 */
package com.smaato.soma;

import android.animation.ObjectAnimator;

final class ShowAnimationTask extends SafeTask {
    final ShowAnimationListener outer;

    ShowAnimationTask(ShowAnimationListener showAnimationListener) {
        this.outer = showAnimationListener;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        ObjectAnimator.ofFloat(this.outer.outer.banner, "translationY", new float[]{(float) (this.outer.targetY - 20), (float) this.outer.targetY}).setDuration(100L).start();
        return null;
    }
}
