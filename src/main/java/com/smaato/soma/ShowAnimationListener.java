/*
 * When ShowTask's slide-up ends, runs ShowAnimationTask to settle the banner at targetY. targetY
 * is the bottom-aligned offset that ShowTask computed; cancel, repeat and start callbacks do
 * nothing.
 */
package com.smaato.soma;

import android.animation.Animator;

final class ShowAnimationListener implements Animator.AnimatorListener {
    final ShowTask outer;
    final int targetY;

    ShowAnimationListener(ShowTask showTask, int i) {
        this.outer = showTask;
        this.targetY = i;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        new ShowAnimationTask(this).execute();
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
