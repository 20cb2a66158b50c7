/*
 * Makes the banner and its children visible, then slides the banner up from below the parent over
 * 300 ms, overshooting by 20 pixels. ShowAnimationListener then settles the banner at the final
 * offset. parentView must already be set by an attach, since its height is read without a check.
 */
package com.smaato.soma;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

final class ShowTask extends SafeTask {
    final BannerView banner;

    ShowTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.banner.bannerView.getLayoutParams();
        // 12 is ALIGN_PARENT_BOTTOM, which pins the web view to the bottom of the banner.
        layoutParams.addRule(12);
        this.banner.bannerView.requestLayout();
        this.banner.setVisibility(0);
        this.banner.bannerView.setVisibility(0);
        this.banner.closeButton.setVisibility(0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.banner.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels - this.banner.parentView.getMeasuredHeight();
        int[] iArr = new int[2];
        this.banner.getLocationOnScreen(iArr);
        // i2 is where the banner's top sits in the parent when bottom-aligned. With a 1920 screen,
        // an 1800 parent and a 150 banner, i2 is 1650, so the slide runs from 1800 to 1630.
        int i2 = (displayMetrics.heightPixels - this.banner.getMeasuredHeight()) - i;
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.banner, "translationY", new float[]{(float) this.banner.parentView.getMeasuredHeight(), (float) (i2 - 20)}).setDuration(300L);
        duration.start();
        duration.addListener(new ShowAnimationListener(this, i2));
        return null;
    }
}
