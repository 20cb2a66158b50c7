/*
 * Android banner container that wraps an AdWebView showing the ad, with a CloseButton drawn above
 * it. Most public calls build a small task around this view and call execute(). The tasks send
 * settings, loading and state queries to the inner AdWebView, and send slide animations to
 * ShowTask and HideTask. The tasks read the package-visible fields directly, and DestroyTask may
 * replace bannerView and closeButton, so callers should not keep references to those children.
 * parentView is captured on attach and used by the show and hide animations to measure the parent.
 */
package com.smaato.soma;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.smaato.soma.view.AdWebView;
import com.smaato.soma.view.CloseButton;
import com.smaato.soma.debug.DebugLog;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.internal.utilities.DisplayUtils;

public final class BannerView extends AdViewBase implements BannerContract {
    /**
     * DestroyTask replaces this with a fresh instance when a rebuild is required; each task reads
     * whichever instance is current when it runs.
     */
    AdWebView bannerView;
    CloseButton closeButton;
    Context context;
    View parentView;
    private boolean scalingEnabled;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        this.closeButton = new CloseButton(context);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.bannerView = new AdWebView(context, this);
        // Full width (-1 is MATCH_PARENT) and the device banner height from DisplayUtils.
        this.bannerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.getBannerHeight(context)));
        addView(this.bannerView);
        // Added last so the close button draws over the web view.
        addView(this.closeButton);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cached so HideTask and ShowTask can measure the parent and DestroyTask can re-add the
        // banner if it was detached; null until the first attach.
        this.parentView = (View) getParent();
    }

    @Override // com.smaato.soma.BannerContract
    public final void destroy() {
        new DestroyTask(this).execute();
    }

    @Override // com.smaato.soma.BannerContract
    public final boolean isReady() {
        // The Boolean comes from the current AdWebView's isReady, reached through IsReadyTask.
        return ((Boolean) new IsReadyTask(this).execute()).booleanValue();
    }

    @Override // com.smaato.soma.BannerContract
    public final AdRequestSettings getAdSettings() {
        return (AdRequestSettings) new GetAdSettingsTask(this).execute();
    }

    public final int getBackgroundColor() {
        return ((Integer) new GetBackgroundColorTask(this).execute()).intValue();
    }

    @Override // com.smaato.soma.BannerContract
    public final UserSettings getUserSettings() {
        return (UserSettings) new GetUserSettingsTask(this).execute();
    }

    @Override // com.smaato.soma.BannerContract
    public final void setAdSettings(AdRequestSettings adSettings) {
        new SetAdSettingsTask(this, adSettings).execute();
    }

    public final void setBannerStateListener(BannerStateListener bannerStateListener) {
        new SetBannerStateListenerTask(this, bannerStateListener).execute();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override // com.smaato.soma.BannerContract
    public final void setLocationUpdateEnabled(boolean enable) {
        new LocationUpdateTask(this, enable).execute();
    }

    public final void setScalingEnabled(boolean enable) {
        this.scalingEnabled = enable;
    }

    @Override // com.smaato.soma.BannerContract
    public final void setUserSettings(UserSettings userSettings) {
        new SetUserSettingsTask(this, userSettings).execute();
    }

    public final void show() {
        DebugLog.log(new ShowLogger(this));
        new ShowTask(this).execute();
    }

    @Override // com.smaato.soma.BannerContract
    public final void loadAd(AdLoadCallback adLoadCallback) {
        new LoadAdTask(this, adLoadCallback).execute();
    }

    public final void hide() {
        DebugLog.log(new HideLogger(this));
        new HideTask(this).execute();
    }
}
