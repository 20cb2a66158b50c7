package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.smaato.soma.bannerutilities.BannerPackage;
import com.smaato.soma.internal.connector.AdDownloader;
import com.smaato.soma.internal.statemachine.BannerState;
import com.smaato.soma.internal.statemachine.LoadingState;

/**
 * A view that loads and shows ads: it holds the load's state, the download under way, the package
 * on screen and the one about to replace it. PresenterCallbacks and WeakBannerStateHandler act on
 * it.
 */
public abstract class AdViewBase extends RelativeLayout {
    private final LoadingState loadingState = new LoadingState();
    private final BannerState bannerState = new BannerState();
    private final Handler bannerAnimatorHandler = new Handler(Looper.getMainLooper());
    private BannerPackage currentPackage = new BannerPackage(null, null);
    private BannerPackage nextPackage;
    private AdDownloader adDownloader;
    private BannerStateListener bannerStateListener;

    protected AdViewBase(Context context) {
        super(context);
    }

    /** Starts the download set with setAdDownloader. */
    public void startLoading() {
        if (adDownloader != null) {
            adDownloader.start();
        }
    }

    /** Stops animations and drops the load under way; its answer will not be shown. */
    public void pauseView() {
        clearAnimation();
        loadingState.reset();
    }

    public LoadingState getLoadingState() {
        return loadingState;
    }

    public BannerState getBannerState() {
        return bannerState;
    }

    public Handler getBannerAnimatorHandler() {
        return bannerAnimatorHandler;
    }

    public BannerPackage getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(BannerPackage currentPackage) {
        this.currentPackage = currentPackage;
    }

    public BannerPackage getNextPackage() {
        return nextPackage;
    }

    public void setNextPackage(BannerPackage nextPackage) {
        this.nextPackage = nextPackage;
    }

    public AdDownloader getAdDownloader() {
        return adDownloader;
    }

    public void setAdDownloader(AdDownloader adDownloader) {
        this.adDownloader = adDownloader;
    }

    public BannerStateListener getBannerStateListener() {
        return bannerStateListener;
    }

    /** Where the inner ad view keeps the listener the app set, for the state callbacks to find. */
    public void setStateListener(BannerStateListener bannerStateListener) {
        this.bannerStateListener = bannerStateListener;
    }
}
