/*
 * Tears down the banner's ad content, first rebuilding the child views when ConnectionUtils
 * reports that a rebuild is needed. The rebuild reads the current AdWebView's ad and user settings
 * and moves them to a new AdWebView with a new CloseButton. It then resets sizes and re-adds the
 * banner to its remembered parent if the banner was detached. In either case the banner is then
 * hidden and the current web view is destroyed.
 */
package com.smaato.soma;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smaato.soma.view.AdWebView;
import com.smaato.soma.view.CloseButton;
import com.smaato.soma.debug.DebugLog;
import com.smaato.soma.internal.utilities.ConnectionUtils;
import com.smaato.soma.internal.utilities.DisplayUtils;
import com.smaato.soma.internal.requests.settings.UserSettings;

final class DestroyTask extends SafeTask {
    final BannerView banner;

    DestroyTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        ConnectionUtils.getInstance();
        if (ConnectionUtils.isRebuildRequired()) {
            DebugLog.log(new RebuildLogger(this.banner));
            this.banner.removeAllViews();
            this.banner.closeButton = new CloseButton(this.banner.context);
            this.banner.closeButton.setOnClickListener(new CloseClickListener(this.banner));
            AdRequestSettings adRequestSettings = null;
            UserSettings userSettings = this.banner.bannerView != null ? this.banner.bannerView.getUserSettings() : null;
            if (this.banner.bannerView != null) {
                adRequestSettings = this.banner.bannerView.getAdSettings();
            }
            this.banner.bannerView = new AdWebView(this.banner.context, this.banner);
            // Settings are copied only when both are non-null; otherwise the new web view's
            // settings are left untouched.
            if (!(adRequestSettings == null || userSettings == null)) {
                this.banner.bannerView.setAdSettings(adRequestSettings);
                this.banner.bannerView.setUserSettings(userSettings);
            }
            this.banner.setBackgroundColor(0);
            // 8 is View.GONE, and the button stays hidden until ShowTask makes it visible.
            this.banner.closeButton.setVisibility(8);
            AdWebView adWebView = this.banner.bannerView;
            DisplayUtils.getInstance();
            adWebView.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.getBannerHeight(this.banner.getContext())));
            DisplayUtils.getInstance();
            // -1 is MATCH_PARENT, and the banner is made 20 pixels taller than its web view.
            this.banner.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.getBannerHeight(this.banner.getContext()) + 20));
            this.banner.addView(this.banner.closeButton);
            this.banner.addView(this.banner.bannerView);
            // The web view was added after the button, so the button is raised to draw on top.
            this.banner.closeButton.bringToFront();
            if (!(this.banner.parentView == null || this.banner.getParent() != null)) {
                ((ViewGroup) this.banner.parentView).addView(this.banner);
            }
            // The flag is cleared only after every rebuild step has run.
            ConnectionUtils.getInstance().clearRebuildRequired();
        }
        this.banner.hide();
        // Destroys the new web view when a rebuild happened, and the old one otherwise.
        this.banner.bannerView.destroy();
        System.gc();
        return null;
    }
}
