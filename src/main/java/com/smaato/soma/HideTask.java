/*
 * Slides the banner down out of view over 300 ms and leaves the final hiding to
 * HideAnimationListener. Any exception is swallowed and the animation is skipped, for example when
 * parentView is still null before the first attach.
 */
package com.smaato.soma;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class HideTask extends SafeTask {
    final BannerView banner;

    HideTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) this.banner.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.heightPixels - this.banner.parentView.getMeasuredHeight();
            int[] iArr = new int[2];
            this.banner.getLocationOnScreen(iArr);
            // i is the screen height not covered by the parent, and i2 is the banner's top offset
            // inside the parent when bottom-aligned. With a 1920 screen, an 1800 parent and a 150
            // banner, i is 120 and i2 is 1650.
            int i2 = (displayMetrics.heightPixels - this.banner.getMeasuredHeight()) - i;
            // Animates only while the banner's top is above the screen bottom; otherwise nothing
            // changes.
            if (iArr[1] < displayMetrics.heightPixels) {
                ObjectAnimator duration = ObjectAnimator.ofFloat(this.banner, "translationY", new float[]{(float) i2, (float) this.banner.parentView.getMeasuredHeight()}).setDuration(300L);
                duration.addListener(new HideAnimationListener(this));
                duration.start();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
