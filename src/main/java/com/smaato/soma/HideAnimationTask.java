/*
 * Once the slide-out finishes, sets the banner, its web view and its close button to GONE (8), so
 * the hidden banner takes no layout space.
 */
package com.smaato.soma;

final class HideAnimationTask extends SafeTask {
    final HideAnimationListener outer;

    HideAnimationTask(HideAnimationListener hideAnimationListener) {
        this.outer = hideAnimationListener;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.outer.outer.banner.setVisibility(8);
        this.outer.outer.banner.bannerView.setVisibility(8);
        this.outer.outer.banner.closeButton.setVisibility(8);
        return null;
    }
}
