/*
 * Passes state machine callbacks on to an AdViewBase held through a WeakReference, so these
 * callbacks never keep the view alive. Each callback first logs a marker event to DebugLog, then
 * acts only if the view is still reachable. Start triggers loading; loading and loaded advance the
 * view's loading state, and loaded also registers the view with BannerRegistry under its current
 * package. Failure and timeout notify the BannerStateListener, if one is set, and reset the
 * current package.
 */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.BannerRegistry;
import com.smaato.soma.debug.DebugLog;
import com.smaato.soma.internal.statemachine.StateMachineCallback;

import java.lang.ref.WeakReference;

public final class PresenterCallbacks implements StateMachineCallback {
    private WeakReference<AdViewBase> presenterRef;

    public PresenterCallbacks(AdViewBase banner) {
        this.presenterRef = new WeakReference<>(banner);
    }

    @Override // com.smaato.soma.internal.statemachine.StateMachineCallback
    public final void onStart() {
        DebugLog.log(new StartEvent(this));
        AdViewBase adViewBase = this.presenterRef.get();
        if (adViewBase != null) {
            adViewBase.startLoading();
        }
    }

    @Override // com.smaato.soma.internal.statemachine.StateMachineCallback
    public final void onLoading() {
        DebugLog.log(new LoadingEvent(this));
        AdViewBase adViewBase = this.presenterRef.get();
        if (adViewBase != null) {
            adViewBase.getLoadingState().transitionLoading();
        }
    }

    @Override // com.smaato.soma.internal.statemachine.StateMachineCallback
    public final void onLoaded() {
        DebugLog.log(new LoadedEvent(this));
        AdViewBase adViewBase = this.presenterRef.get();
        if (adViewBase != null) {
            adViewBase.getLoadingState().transitionLoaded();
            // Registration follows the loaded transition, so the state is already loaded when the
            // registry receives the banner.
            BannerRegistry.getInstance().registerBanner(adViewBase.getCurrentPackage(), adViewBase);
        }
    }

    @Override // com.smaato.soma.internal.statemachine.StateMachineCallback
    public final void onFailed() {
        DebugLog.log(new FailedEvent(this));
        AdViewBase adViewBase = this.presenterRef.get();
        // The package is reset on failure whether or not a listener is set, as in onTimeout.
        if (adViewBase != null) {
            BannerStateListener bannerStateListener = adViewBase.getBannerStateListener();
            if (bannerStateListener != null) {
                bannerStateListener.onAdFailed();
            }
            adViewBase.getCurrentPackage().reset();
        }
    }

    @Override // com.smaato.soma.internal.statemachine.StateMachineCallback
    public final void onTimeout() {
        DebugLog.log(new TimeoutEvent(this));
        AdViewBase adViewBase = this.presenterRef.get();
        // The listener lookup handles a collected view, and the package is reset only when both
        // the view and its package are present.
        BannerStateListener bannerStateListener = adViewBase != null ? adViewBase.getBannerStateListener() : null;
        if (bannerStateListener != null) {
            bannerStateListener.onAdFailed();
        }
        if (!(adViewBase == null || adViewBase.getCurrentPackage() == null)) {
            adViewBase.getCurrentPackage().reset();
        }
    }
}
