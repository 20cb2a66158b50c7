/*
 * Waits for the slide-out started by HideTask to end, then runs HideAnimationTask to hide the
 * views. A cancelled animation also ends, so the views are still hidden; cancel, repeat and start
 * callbacks do nothing.
 */
package com.smaato.soma;

import android.animation.Animator;

final class HideAnimationListener implements Animator.AnimatorListener {
    final HideTask outer;

    HideAnimationListener(HideTask hideTask) {
        this.outer = hideTask;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        new HideAnimationTask(this).execute();
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
