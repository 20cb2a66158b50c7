/*
 * Drives ad loads for one banner. handleEvent asks the state handler to cancel any earlier
 * download, builds a GET URL from the ad and user settings, installs a new AdDownloader on the
 * banner and reports start and loading to the presenter. The answer comes back on the banner's
 * main-looper handler. Success stores a new package as the banner's next one and asks the state
 * handler to start it, while failure or timeout returns the load state to IDLE. The most recent
 * AdLoadCallback hears each answer handled here and each timeout.
 */
package com.smaato.soma.view;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.smaato.soma.AdLoadCallback;
import com.smaato.soma.AdRequestSettings;
import com.smaato.soma.AdResponse;
import com.smaato.soma.BannerAdView;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.DefaultValues;
import com.smaato.soma.PresenterCallbacks;
import com.smaato.soma.WeakBannerStateHandler;
import com.smaato.soma.bannerutilities.BannerPackage;
import com.smaato.soma.internal.connector.AdDownloader;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.internal.statemachine.LoadingState;
import com.smaato.soma.nativead.NativeAd;

import java.lang.ref.WeakReference;

/**
 * The banner's inner web view. It asks the ad server for an ad with the banner's settings, shows
 * the markup it gets, and reports each step to its BannerView through the state machine.
 */
public class AdWebView extends WebView implements BannerAdView, AdDownloader.Listener {
    private final BannerView banner;
    private final PresenterCallbacks presenter;
    private final WeakBannerStateHandler stateHandler;
    /**
     * Defaults let buildRequestUrl work before the app sets anything; the setters store the object
     * they are given rather than a copy.
     */
    private AdRequestSettings adSettings = new AdRequestSettings();
    private UserSettings userSettings = new UserSettings();
    /**
     * Off by default; only when it is on does each request read the device's last known position.
     */
    private boolean locationUpdateEnabled;
    private int backgroundColor;
    private AdLoadCallback loadCallback;
    private WeakReference<NativeAd> nativeAd;

    public AdWebView(Context context, BannerView banner) {
        super(context);
        this.banner = banner;
        this.presenter = new PresenterCallbacks(banner);
        this.stateHandler = new WeakBannerStateHandler(banner);
    }

    @Override // com.smaato.soma.AdListener
    public void handleEvent(AdLoadCallback adLoadCallback) {
        // Replaces any earlier callback, so only the caller of the most recent load hears the
        // result.
        this.loadCallback = adLoadCallback;
        stateHandler.cancelDownload();
        // The downloader posts to the banner's main-looper handler, so onResponse and onTimeout
        // below run on the UI thread.
        banner.setAdDownloader(new AdDownloader(buildRequestUrl(), this, banner.getBannerAnimatorHandler()));
        presenter.onStart();
        presenter.onLoading();
    }

    @Override // AdDownloader.Listener
    public void onResponse(AdResponse response) {
        // An answer that arrives after the load was paused or released finds the state not LOADING
        // and is dropped, and the load callback is not called either.
        if (banner.getLoadingState().getState() != LoadingState.State.LOADING) {
            return;
        }
        BannerStateListener listener = banner.getBannerStateListener();
        // isSuccess requires status "success" and markup, so a success with no markup takes the
        // failure branch.
        if (response.isSuccess()) {
            // The package pairs the answer with this web view, which shows the markup once the
            // package is displayed.
            banner.setNextPackage(new BannerPackage(response, this));
            stateHandler.startNext();
            presenter.onLoaded();
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else {
            // On failure the banner's current package stays as it is; only the load state goes
            // back to IDLE.
            banner.getLoadingState().reset();
            presenter.onFailed();
        }
        // Reached for failures too, with the error response, after the presenter and any listener
        // have been told.
        if (loadCallback != null) {
            loadCallback.onAdLoaded(this, response);
        }
    }

    @Override // AdDownloader.Listener
    public void onTimeout() {
        // Unlike onResponse there is no LOADING check, so every timeout resets the state and is
        // reported.
        banner.getLoadingState().reset();
        presenter.onTimeout();
        if (loadCallback != null) {
            // The callback receives an error response built here with the message "timeout", so it
            // handles timeouts in the same way as other failures.
            loadCallback.onAdLoaded(this, AdResponse.error("timeout"));
        }
    }

    /** The ad counts as seen once the web view is on screen with an ad in it. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // hidden parent suppresses the notice.
        if (visibility == VISIBLE && isShown()) {
            stateHandler.notifyVisible();
        }
    }

    private String buildRequestUrl() {
        Uri.Builder uri = Uri.parse(DefaultValues.getServerUrl() + "ad").buildUpon()
                .appendQueryParameter("dimension", adSettings.getAdDimension().name())
                .appendQueryParameter("type", adSettings.getAdType().name());
        if (adSettings.getKeywords() != null) {
            uri.appendQueryParameter("keywords", adSettings.getKeywords());
        }
        // Width and height are sent only as a pair: a width of 320 with a height of 0 sends
        // neither.
        if (adSettings.getAdWidth() > 0 && adSettings.getAdHeight() > 0) {
            uri.appendQueryParameter("width", String.valueOf(adSettings.getAdWidth()))
                    .appendQueryParameter("height", String.valueOf(adSettings.getAdHeight()));
        }
        // A zero or negative age counts as unknown and is left out.
        if (userSettings.getAge() > 0) {
            uri.appendQueryParameter("age", String.valueOf(userSettings.getAge()));
        }
        if (userSettings.getGender() != null) {
            uri.appendQueryParameter("gender", userSettings.getGender());
        }
        // Runs before the gps check so that a newly read position goes into this request; it then
        // stays in userSettings for later requests.
        if (locationUpdateEnabled) {
            updateLocation();
        }
        // 0,0 counts as no position; any other pair is sent as "latitude,longitude", for example
        // 52.5 and 13.4 give the value "52.5,13.4" before encoding.
        if (userSettings.getLatitude() != 0 || userSettings.getLongitude() != 0) {
            uri.appendQueryParameter("gps", userSettings.getLatitude() + "," + userSettings.getLongitude());
        }
        return uri.build().toString();
    }

    /** Takes the last position the device knows, if the app may read it. */
    private void updateLocation() {
        try {
            LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // The passive provider only reuses positions that other providers have already
            // obtained, so no new fix is requested; with none known the settings stay unchanged.
            Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                userSettings.setLocation(location.getLatitude(), location.getLongitude());
            }
        } catch (SecurityException e) {
            // no location permission: the request goes without a position
        }
    }

    /**
     * True only once a load has reached LOADED and the current package still holds content;
     * release and pauseView both make it false.
     */
    public boolean isReady() {
        return banner.getLoadingState().getState() == LoadingState.State.LOADED
                && banner.getCurrentPackage() != null && banner.getCurrentPackage().getContent() != null;
    }

    @Override
    public void destroy() {
        // release below resets the load state to IDLE, so any answer that still reaches onResponse
        // afterwards is dropped.
        stateHandler.cancelDownload();
        stateHandler.destroy();
        release();
        super.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        stateHandler.pause();
    }

    @Override // com.smaato.soma.BannerAdView
    public void release() {
        // With the callback gone, a load still under way reports to no one.
        loadCallback = null;
        if (banner.getCurrentPackage() != null) {
            // The emptied package stays as the banner's current one, and isReady then returns
            // false.
            banner.getCurrentPackage().reset();
        }
        banner.getLoadingState().reset();
    }

    @Override // com.smaato.soma.BannerAdView
    public void setNativeAd(WeakReference<NativeAd> weakReference) {
        this.nativeAd = weakReference;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Kept so that getBackgroundColor can return the last color set.
        this.backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public AdRequestSettings getAdSettings() {
        return adSettings;
    }

    public void setAdSettings(AdRequestSettings adSettings) {
        this.adSettings = adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public void setLocationUpdateEnabled(boolean enable) {
        this.locationUpdateEnabled = enable;
    }

    public void setBannerStateListener(BannerStateListener bannerStateListener) {
        // onResponse reads the listener back from the banner each time an answer succeeds.
        banner.setStateListener(bannerStateListener);
    }
}
